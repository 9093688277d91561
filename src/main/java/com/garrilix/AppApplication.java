package com.garrilix;

import android.app.Application;
import android.content.Context;

import com.garrilix.wifi.utils.AppStateUtils;
import com.orhanobut.hawk.Hawk;

/**
 * The application: keeps the app-wide context and the flags that the screens share.
 */
public class AppApplication extends Application {
    private static AppApplication instance;

    /** Whether the SDKs print their debug logs. */
    public static boolean debugLogEnabled = false;
    /** Ads off: no splash, banner, feed or video ad is loaded. */
    public static boolean adsDisabled = false;
    /** Failed config requests of the guide; after ten it stops asking. */
    public static int requestFailCount = 0;
    /** Set by a screen that opens the splash only to leave it at once. */
    public static boolean skipSplash = false;
    /** A permission request of the home screen is still waiting for the user. */
    public static boolean permissionPending = false;
    /** Withdrawal to the ATM list is open. */
    public static boolean isAtmEnabled = true;
    /** WeChat was opened for binding and the withdraw page waits for its answer. */
    public static boolean isWechatLaunched = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Hawk.init(this).build();
        AppStateUtils.init(this);
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static boolean isDebug() {
        return debugLogEnabled;
    }

    /** The user accepted the agreement: later starts skip the first-run guide. */
    public void onAgreementAccepted() {
        Hawk.put("KEY_SHOW_GUIDE", false);
    }
}
