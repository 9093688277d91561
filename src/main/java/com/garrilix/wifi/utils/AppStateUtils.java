package com.garrilix.wifi.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.garrilix.AppApplication;
import com.garrilix.wifi.main.activity.HomeActivity;

/**
 * The app's state: whether one of its activities is started (foreground) and whether a network
 * is connected. init must run once from Application.onCreate.
 */
public class AppStateUtils {

    private static int startedCount;
    private static boolean networkMode;
    private static boolean homeResumed;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                homeResumed = activity instanceof HomeActivity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                homeResumed = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** True while at least one activity of the app is started, i.e. the app is in front. */
    public static boolean isForeground() {
        return startedCount > 0;
    }

    /** True while the home screen is the resumed activity. */
    public static boolean isHomeResumed() {
        return homeResumed;
    }

    public static boolean isActive() {
        return isForeground();
    }

    /** Re-reads whether a network is connected; returns it. */
    public static boolean refreshState() {
        ConnectivityManager cm = (ConnectivityManager) AppApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        networkMode = info != null && info.isConnected();
        return networkMode;
    }

    /** True when a network is connected now; without one, data is not loaded. */
    public static boolean isNetworkMode() {
        return refreshState();
    }

    // Dialogs, guides and the video ad are shown only while the app is in front.

    public static boolean canShowGoldDialog() {
        return isForeground();
    }

    public static boolean canShowHelpDialog() {
        return isForeground();
    }

    public static boolean canShowPlayAppGold() {
        return isForeground();
    }

    public static boolean canRequestFloatPermission() {
        return isForeground();
    }

    public static boolean canShowCountDown() {
        return isForeground();
    }

    public static boolean canShowSignDialog() {
        return isForeground();
    }

    public static boolean canShowGoldAmount() {
        return isForeground();
    }

    public static boolean canShowRewardDialog() {
        return isForeground();
    }

    public static boolean canShowSignResult() {
        return isForeground();
    }

    public static boolean canShowGuide() {
        return isForeground();
    }

    public static boolean shouldShowNewUser() {
        return isForeground();
    }

    public static boolean isGoldDialogEnabled() {
        return isForeground();
    }

    public static boolean isShareEnabled() {
        return isForeground();
    }

    /** Also off while ads are off. */
    public static boolean canShowVideoAd() {
        return isForeground() && !AppApplication.adsDisabled;
    }

    /** The overlay (float window) permission; granted by default below Android M. */
    public static boolean hasFloatPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean isPermissionGranted(Context context) {
        return hasFloatPermission(context);
    }

    /** Logged in means a session id ("sid") is stored. */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(PrefUtils.getString("sid", AppApplication.getContext()));
    }
}
