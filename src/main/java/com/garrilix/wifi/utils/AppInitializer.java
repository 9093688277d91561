package com.garrilix.wifi.utils;

import android.app.Activity;
import android.app.Application;

import com.garrilix.AppApplication;
import com.garrilix.wifi.msdk.AdSdkInitializer;
import com.garrilix.wifi.msdk.DramaSdkManager;

/**
 * Starts what the app runs after the agreement: the ad SDK (unless ads are off) and the content
 * SDK. Safe to call more than once; each SDK is started once.
 */
public class AppInitializer {

    private static boolean contentSdkStarted;

    public static void init(Application application, Activity activity) {
        if (!AppApplication.adsDisabled) {
            AdSdkInitializer.init(application);
        }
        if (!contentSdkStarted) {
            DramaSdkManager.getInstance().initSdk(application);
            contentSdkStarted = true;
        }
    }
}
