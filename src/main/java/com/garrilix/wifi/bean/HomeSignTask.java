/*
 * Holds what the sign-in dialog needs: a title, a hot text, the day list and an ad word. Title and
 * list have getters and setters; sign_hot and adWord can only be set.
 */
package com.garrilix.wifi.bean;

import java.util.List;

/** The sign-in task shown by the sign-in dialog. */
public class HomeSignTask {
    private String sign_title;
    private String sign_hot;
    /**
     * One HomeMainSignBean per day, replaced whole by setList.
     */
    private List<HomeMainSignBean> list;
    private String adWord;

    public String getSign_title() {
        return sign_title;
    }

    public void setSign_title(String sign_title) {
        this.sign_title = sign_title;
    }

    public void setSign_hot(String sign_hot) {
        this.sign_hot = sign_hot;
    }

    public List<HomeMainSignBean> getList() {
        return list;
    }

    public void setList(List<HomeMainSignBean> list) {
        this.list = list;
    }

    public void setAdWord(String adWord) {
        this.adWord = adWord;
    }
}
