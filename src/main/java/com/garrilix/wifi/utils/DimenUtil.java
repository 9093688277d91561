/*
 * Reads the screen width in pixels from the display metrics of the context's resources.
 */
package com.garrilix.wifi.utils;

import android.content.Context;

public class DimenUtil {

    /** Screen width in pixels. */
    public static int getPhoneWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
