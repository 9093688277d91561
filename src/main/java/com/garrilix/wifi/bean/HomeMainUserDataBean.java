/*
 * Holds the user's home data: gold, app use time, sign-in status and calendar, the flow gold
 * settings (cap, seconds and kb values) and the lottery task. The last four fields have setters so
 * the live flow state can be copied in after loading; they share their names with the values
 * FlowNetEvent carries.
 */
package com.garrilix.wifi.bean;

import java.util.List;

/** The user's home data: gold, sign-in, flow gold settings and state. */
public class HomeMainUserDataBean {
    /**
     * Gold is an int here while the flow gold values are doubles.
     */
    private int gold;
    private int use_app_time;
    private boolean signed_finish;
    /**
     * One HomeMainSignBean per calendar day; may be null when not set.
     */
    private List<HomeMainSignBean> daily_gold;
    private String sign_title;
    private String sign_hot;
    private String sign_animation;
    /**
     * Flow gold settings, read-only here.
     */
    private double flow_max_gold;
    private double flow_second;
    private double flow_kb;
    private HomeLotteryTask lottery;
    /**
     * These four match FlowNetEvent's flowNetCount, flowRewardGoldCount, addGold and full and are
     * written through the setters below.
     */
    private long flowNetCount;
    private double flowRewardGoldCount;
    private double addGold;
    private boolean full;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getUse_app_time() {
        return use_app_time;
    }

    public boolean isSigned_finish() {
        return signed_finish;
    }

    public List<HomeMainSignBean> getDaily_gold() {
        return daily_gold;
    }

    public String getSign_title() {
        return sign_title;
    }

    public String getSign_hot() {
        return sign_hot;
    }

    public String getSign_animation() {
        return sign_animation;
    }

    public double getFlow_max_gold() {
        return flow_max_gold;
    }

    public double getFlow_second() {
        return flow_second;
    }

    public double getFlow_kb() {
        return flow_kb;
    }

    public HomeLotteryTask getLottery() {
        return lottery;
    }

    /**
     * Overwrites the stored count; no check against earlier values is made.
     */
    public void setFlowNetCount(long flowNetCount) {
        this.flowNetCount = flowNetCount;
    }

    public double getFlowRewardGoldCount() {
        return flowRewardGoldCount;
    }

    public void setFlowRewardGoldCount(double flowRewardGoldCount) {
        this.flowRewardGoldCount = flowRewardGoldCount;
    }

    public void setAddGold(double addGold) {
        this.addGold = addGold;
    }

    public void setFull(boolean full) {
        this.full = full;
    }
}
