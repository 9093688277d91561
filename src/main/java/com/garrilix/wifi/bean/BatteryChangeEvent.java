package com.garrilix.wifi.bean;

/** A power broadcast: code 1 connected, 2 level changed, 3 disconnected. */
public class BatteryChangeEvent {
    private final boolean change;
    private final int code;

    public BatteryChangeEvent(boolean change, int code) {
        this.change = change;
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
