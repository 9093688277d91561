package com.garrilix.wifi.bean;

/** Server answer to a reward video task report. */
public class RewardVideoBean {
    private int gold;

    public int getGold() {
        return gold;
    }
}
