package com.garrilix.wifi.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads strings stored in the app's default SharedPreferences, such as "sid".
 */
public class PrefUtils {

    /** The stored string, or "" when nothing is stored under the key. */
    public static String getString(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString(key, "");
    }
}
