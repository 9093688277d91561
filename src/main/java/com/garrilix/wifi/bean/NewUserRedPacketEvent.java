package com.garrilix.wifi.bean;

/** Claims the new-user red packet, or doubles it when isDouble. */
public class NewUserRedPacketEvent {
    private final boolean isDouble;

    public NewUserRedPacketEvent(boolean isDouble) {
        this.isDouble = isDouble;
    }

    public boolean isDouble() {
        return isDouble;
    }
}
