package com.garrilix.wifi.bean;

/** Gold granted for flow. */
public class FlowRewardBean {
    private String gold;

    public String getGold() {
        return gold;
    }
}
