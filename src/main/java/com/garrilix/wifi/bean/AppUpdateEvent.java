package com.garrilix.wifi.bean;

/** Asks the home screen to check for an app update. */
public class AppUpdateEvent {
    private final boolean update;

    public AppUpdateEvent(boolean update) {
        this.update = update;
    }

    public boolean isUpdate() {
        return update;
    }
}
