/*
 * Mutable holder filled through setters; BaseDialogFragment.loadRewardVideo reads its type and
 * passes it to the video presenter's showAd.
 */
package com.garrilix.wifi.bean;

/** Settings for loading a reward video. */
public class RewardVideoParam {
    private int type;
    private int showType;
    private boolean forceShow;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }
}
