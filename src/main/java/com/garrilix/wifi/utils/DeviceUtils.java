/*
 * Tells devices apart by Build.MANUFACTURER; isSpecialDevice is true for the same makers as
 * isEmuiDevice.
 */
package com.garrilix.wifi.utils;

import android.os.Build;

public class DeviceUtils {

    /** A Huawei or Honor device (EMUI). */
    public static boolean isEmuiDevice() {
        // Case is ignored, so "Huawei" and "honor" also match.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSpecialDevice() {
        return isEmuiDevice();
    }
}
