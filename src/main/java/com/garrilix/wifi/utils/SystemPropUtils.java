/*
 * Returns the Android release string from Build.VERSION.RELEASE; getSystemVersion returns the same
 * value.
 */
package com.garrilix.wifi.utils;

import android.os.Build;

public class SystemPropUtils {

    /** The Android release, e.g. "8.1.0". */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return getOsVersion();
    }
}
