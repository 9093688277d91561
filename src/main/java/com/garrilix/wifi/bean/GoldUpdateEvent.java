package com.garrilix.wifi.bean;

/** The stored gold changed; lists redraw it. */
public class GoldUpdateEvent {
}
