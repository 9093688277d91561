/*
 * Turns the display's pixel sizes into dp by dividing them by the density, cutting off the
 * fraction.
 */
package com.garrilix.wifi.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in dp.
 */
public class ScreenSizeUtil {

    /**
     * For example, 1080 px at density 3 gives 360 dp.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.widthPixels / dm.density);
    }

    /**
     * For example, 2340 px at density 2.75 gives 850.9, cut to 850 dp.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.heightPixels / dm.density);
    }
}
