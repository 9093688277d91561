package com.garrilix.wifi.bean;

/** A reward video task finished: type 1 reports the task, type 2 only reloads. */
public class HomeRewardVideoTaskEvent {
    public static final int POSITION_FLOW_REWARD_TASK = 1;

    private final int position;
    private final String task;
    private final int type;

    public HomeRewardVideoTaskEvent(int position, String task, int type) {
        this.position = position;
        this.task = task;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public String getTask() {
        return task;
    }

    public int getType() {
        return type;
    }
}
