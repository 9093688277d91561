package com.garrilix.wifi.bean;

/** The home list was rebuilt; the float view updates. */
public class HomeUpdateFloatViewEvent {
}
