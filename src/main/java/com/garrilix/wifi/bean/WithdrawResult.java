/*
 * Read-only answer holding an int contact_tips code and a WeChat account string.
 */
package com.garrilix.wifi.bean;

/** Server answer to a withdrawal. */
public class WithdrawResult {
    private int contact_tips;
    private String wechat_account;

    public int getContact_tips() {
        return contact_tips;
    }

    public String getWechat_account() {
        return wechat_account;
    }
}
