package com.garrilix.wifi.bean;

/** The WeChat account bound by the user. */
public class WechatBean {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
