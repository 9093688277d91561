/*
 * Describes one H5 ad task: its id, page address, texts and icon, how long it must be viewed,
 * whether its reward was already taken, and a countdown. countdown is the only field with a
 * setter, so callers can change it while the rest stays as loaded.
 */
package com.garrilix.wifi.bean;

/** An H5 ad entry: page, texts, view time and countdown. */
public class BannerAdInfo {
    private String task_id;
    private String url;
    private String title;
    private String content;
    private String btnContent;
    private String icon;
    private int viewTime;
    private boolean hasGot;
    /**
     * Mutable through setCountdown, unlike viewTime beside it.
     */
    private int countdown;

    public String getTask_id() {
        return task_id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBtnContent() {
        return btnContent;
    }

    public String getIcon() {
        return icon;
    }

    public int getViewTime() {
        return viewTime;
    }

    public boolean isHasGot() {
        return hasGot;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }
}
