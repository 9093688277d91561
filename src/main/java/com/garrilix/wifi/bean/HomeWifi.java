package com.garrilix.wifi.bean;

/** The Wi-Fi row of the home list. */
public class HomeWifi {
}
