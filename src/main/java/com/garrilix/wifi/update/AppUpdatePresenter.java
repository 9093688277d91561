package com.garrilix.wifi.update;

import android.app.Activity;

/**
 * The home screen's app update check. The app's server names no app version (neither its config
 * nor any endpoint carries one), so a check finds no newer version and leaves none pending.
 */
public class AppUpdatePresenter {

    /** A found update still waits to be shown; the home screen checks again when it comes back. */
    public boolean pendingUpdate;

    public AppUpdatePresenter(Activity activity) {
    }

    /** status: "" for the check on start, "3" when an AppUpdateEvent asked for it. */
    public void checkUpdate(String status) {
        pendingUpdate = false;
    }
}
