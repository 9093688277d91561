package com.garrilix.wifi.bean;

/** A withdrawal succeeded. */
public class withDrawSuccessEvent {
}
