package com.garrilix.wifi.bean;

/** Switches the home screen to the tab at position. */
public class HomeViewPageEvent {
    public static final int HOME_MAIN_PAGE = 0;
    public static final int HOME_ME_PAGE = 4;

    private final int position;

    public HomeViewPageEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
