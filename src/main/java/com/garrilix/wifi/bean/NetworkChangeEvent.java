package com.garrilix.wifi.bean;

/** The network connection changed. */
public class NetworkChangeEvent {
}
