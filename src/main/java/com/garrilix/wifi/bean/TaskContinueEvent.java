package com.garrilix.wifi.bean;

/** A video for the task at position closed; type is the show code passed to the video. */
public class TaskContinueEvent {
    private final int position;
    private final int type;

    public TaskContinueEvent(int position, int type) {
        this.position = position;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }
}
