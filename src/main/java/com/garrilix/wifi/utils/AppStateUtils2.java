package com.garrilix.wifi.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.garrilix.AppApplication;

public class AppStateUtils2 {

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
