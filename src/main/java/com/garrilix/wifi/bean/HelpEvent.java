package com.garrilix.wifi.bean;

/** Asks the home tab for the help dialog when type is 2. */
public class HelpEvent {
    private final int type;

    public HelpEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
