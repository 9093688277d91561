package com.garrilix.wifi.msdk.presenter;

import android.app.Activity;

/**
 * Loads, from the splash, the videos the next screens show: the full-screen video and the reward
 * video. With ads off, nothing is loaded.
 */
public class MsdkAdLoader {

    public static void preloadAds(Activity activity) {
        AdLoader.getInstance(activity);
        VideoAdPresenter.getInstance(activity).preload();
    }
}
