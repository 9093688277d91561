package com.garrilix.wifi.bean;

/** Whether the overlay permission still has to be asked for. */
public class FloatOpenPerEvent {
    private final boolean open;

    public FloatOpenPerEvent(boolean open) {
        this.open = open;
    }
}
