/*
 * Read-mostly holder for the withdrawal page: account names, gold and money balances as strings,
 * WeChat binding, the withdrawal options, banner entries, and HTML and course-link strings. No
 * constructor sets the fields, so they arrive already filled. Only uname and bind_wx have setters,
 * so a caller can change the name or mark WeChat as bound locally without reloading.
 */
package com.garrilix.wifi.bean;

import java.util.List;

/** The user's withdrawal page data. */
public class UserInfo {
    private String uname;
    private String nickName;
    /**
     * Gold and money are kept as strings, so callers must parse them before doing arithmetic.
     * Either one, like any unset field here, is null when the payload lacks it.
     */
    private String gold;
    private String money;
    private double remain_withdraw_ltv;
    private int status;
    private boolean bind_wx;
    private String isTx;
    private boolean oldUser;
    private String invite_friend_cont;
    private String withdraw_note_item_title;
    private String withdraw_note_item_content;
    /**
     * Each option carries its own select flag, so this list also holds which option the grid has
     * chosen.
     */
    private List<WithdrawNoteRulesBean> withdraw_note_rules;
    private List<BannerAdInfo> app_h5;
    private String html_gzsm;
    private String html_tkjzcsm;
    private String video_course_url;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGold() {
        return gold;
    }

    public String getMoney() {
        return money;
    }

    public double getRemain_withdraw_ltv() {
        return remain_withdraw_ltv;
    }

    public int getStatus() {
        return status;
    }

    public boolean isBind_wx() {
        return bind_wx;
    }

    public void setBind_wx(boolean bind_wx) {
        this.bind_wx = bind_wx;
    }

    public String getIsTx() {
        return isTx;
    }

    public boolean isOldUser() {
        return oldUser;
    }

    public String getInvite_friend_cont() {
        return invite_friend_cont;
    }

    public String getWithdraw_note_item_title() {
        return withdraw_note_item_title;
    }

    public String getWithdraw_note_item_content() {
        return withdraw_note_item_content;
    }

    public List<WithdrawNoteRulesBean> getWithdraw_note_rules() {
        return withdraw_note_rules;
    }

    public List<BannerAdInfo> getApp_h5() {
        return app_h5;
    }

    public String getHtml_gzsm() {
        return html_gzsm;
    }

    public String getHtml_tkjzcsm() {
        return html_tkjzcsm;
    }

    public String getVideo_course_url() {
        return video_course_url;
    }
}
