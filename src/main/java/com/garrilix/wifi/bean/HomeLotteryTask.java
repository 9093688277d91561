package com.garrilix.wifi.bean;

/** The lottery row of the home list. */
public class HomeLotteryTask {
    private String title;

    public String getTitle() {
        return title;
    }
}
