package com.garrilix.wifi.bean;

/** A guide step finished; key names the guide. */
public class GuideEnableEvent {
    private final String key;

    public GuideEnableEvent(String key) {
        this.key = key;
    }
}
