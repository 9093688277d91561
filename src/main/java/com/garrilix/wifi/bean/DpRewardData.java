package com.garrilix.wifi.bean;

/** Reward data for watched content: the gold the report earned. */
public class DpRewardData {
    private int gold;

    public int getGold() {
        return gold;
    }
}
