package com.garrilix.wifi.bean;

/** A Wi-Fi detection result. */
public class WifiDetectBean {
}
