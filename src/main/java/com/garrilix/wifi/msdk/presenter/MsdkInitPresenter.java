package com.garrilix.wifi.msdk.presenter;

import android.content.Context;

import com.garrilix.AppApplication;
import com.garrilix.wifi.msdk.AdSdkInitializer;

/**
 * Starts the ad mediation SDK once the config is there (from the splash); with ads off it stays
 * off.
 */
public class MsdkInitPresenter {

    public static void initSdk(Context context) {
        if (AppApplication.adsDisabled) {
            return;
        }
        AdSdkInitializer.init(context.getApplicationContext());
    }
}
