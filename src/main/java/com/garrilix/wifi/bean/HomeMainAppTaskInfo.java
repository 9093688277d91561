package com.garrilix.wifi.bean;

/** An app task whose reward waits for a video to close. */
public class HomeMainAppTaskInfo {
    private String task_id;

    public String getTask_id() {
        return task_id;
    }
}
