package com.garrilix.wifi.bean;

/** Ends the splash: type 1 when the ad loaded, other types leave the splash. */
public class CloseHomeSplashEvent {
    private final int type;

    public CloseHomeSplashEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
