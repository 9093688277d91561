package com.garrilix.wifi.bean;

/** The user's phone was verified. */
public class UserVerityEvent {
}
