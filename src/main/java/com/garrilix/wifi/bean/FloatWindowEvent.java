package com.garrilix.wifi.bean;

/** Asks the home tab to request the overlay permission. */
public class FloatWindowEvent {
}
