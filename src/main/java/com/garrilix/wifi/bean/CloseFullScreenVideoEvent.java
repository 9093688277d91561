package com.garrilix.wifi.bean;

/** Posted when a full-screen video closes, with the position that showed it. */
public class CloseFullScreenVideoEvent {
    public static final int POSITION_NET_CW = 20;
    public static final int POSITION_NET_JW = 21;

    private final int position;

    public CloseFullScreenVideoEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
