package com.garrilix.wifi.bean;

/** The user logged out; the home screen finishes. */
public class LogoutEvent {
}
