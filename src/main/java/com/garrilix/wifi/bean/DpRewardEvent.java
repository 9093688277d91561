package com.garrilix.wifi.bean;

/** Content reward event: type 1 reports aid, type 2 restarts the reward presenter. */
public class DpRewardEvent {
    private final int type;
    private final String aid;

    public DpRewardEvent(int type, String aid) {
        this.type = type;
        this.aid = aid;
    }

    public int getType() {
        return type;
    }

    public String getAid() {
        return aid;
    }
}
