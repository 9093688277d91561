/*
 * One option of the withdrawal grid as delivered: its id, amount, texts, and unlock and
 * phone-verify flags, kept in their raw types (is_nuser is a string, isVerifyPhone an int). select
 * is the only field a caller can change after loading, and it marks the chosen option.
 */
package com.garrilix.wifi.bean;

/** One withdrawal option of the rules grid. */
public class WithdrawNoteRulesBean {
    private String withdraw_id;
    private String money;
    private String type;
    private String desc_text;
    private String unlock_text;
    private String is_nuser;
    private boolean unlock;
    private int isVerifyPhone;
    private boolean select;

    public String getWithdraw_id() {
        return withdraw_id;
    }

    public String getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }

    public String getDesc_text() {
        return desc_text;
    }

    public String getUnlock_text() {
        return unlock_text;
    }

    public String getIs_nuser() {
        return is_nuser;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public int getIsVerifyPhone() {
        return isVerifyPhone;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
