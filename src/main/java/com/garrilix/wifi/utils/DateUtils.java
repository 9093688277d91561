package com.garrilix.wifi.utils;

import android.os.Build;

import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as "yyyy-MM-dd" and the daily gates: the callers store today's key under the Hawk key of
 * a gate once it has run today.
 */
public class DateUtils {

    /** Today as "yyyy-MM-dd", e.g. "2024-05-01". */
    public static String getTodayKey() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String getToday() {
        return getTodayKey();
    }

    public static String getCurrentDate() {
        return getTodayKey();
    }

    /**
     * True when the gate's Hawk key holds today's key, i.e. it already ran today; false on the
     * first call of a day (and for an unknown id). Ids: 8 the daily content reward
     * (KEY_DP_REWARD), 19..22 the inner splash of the Wi-Fi, video, CCY and Me tabs.
     */
    public static boolean hasRunToday(int id) {
        String key;
        switch (id) {
            case 8:
                key = "KEY_DP_REWARD";
                break;
            case 19:
                key = "KEY_HOME_TAB_WIFI";
                break;
            case 20:
                key = "KEY_HOME_TAB_VIDEO";
                break;
            case 21:
                key = "KEY_HOME_TAB_CCY";
                break;
            case 22:
                key = "KEY_HOME_TAB_ME";
                break;
            default:
                return false;
        }
        return getTodayKey().equals(Hawk.get(key, ""));
    }

    /** True from the given hour of the day (0..23) on. */
    public static boolean isAfterHour(int hour) {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= hour;
    }

    /** True when the device runs the given API level or newer. */
    public static boolean isApiSupported(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
