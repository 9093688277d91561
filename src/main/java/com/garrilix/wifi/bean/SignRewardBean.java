package com.garrilix.wifi.bean;

/** Gold granted for signing in. */
public class SignRewardBean {
    private String gold;

    public String getGold() {
        return gold;
    }
}
