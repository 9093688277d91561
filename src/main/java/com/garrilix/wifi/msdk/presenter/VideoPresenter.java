package com.garrilix.wifi.msdk.presenter;

import android.app.Activity;

/**
 * The main screen's hold on the reward video: created, it loads the first video; released with
 * the screen, it drops it.
 */
public class VideoPresenter {
    private static VideoPresenter instance;

    private final Activity activity;

    private VideoPresenter(Activity activity) {
        this.activity = activity;
        VideoAdPresenter.getInstance(activity).preload();
    }

    public static VideoPresenter getInstance(Activity activity) {
        if (instance == null) {
            instance = new VideoPresenter(activity);
        }
        return instance;
    }

    public void release() {
        VideoAdPresenter.getInstance(activity).destroy();
        instance = null;
    }
}
