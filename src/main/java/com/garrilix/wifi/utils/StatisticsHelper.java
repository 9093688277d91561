/*
 * One shared instance counts how often each event id is recorded in this process, in a map. It
 * logs each event at debug level with its running count.
 */
package com.garrilix.wifi.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Records event ids: keeps how often each id was recorded in this process and logs it.
 */
public class StatisticsHelper {

    private static final String TAG = "StatisticsHelper";
    private static final StatisticsHelper INSTANCE = new StatisticsHelper();

    /**
     * An id's count starts at 1 on its first record and lasts only as long as the process.
     */
    private final Map<String, Integer> counts = new HashMap<>();

    public static StatisticsHelper getInstance() {
        return INSTANCE;
    }

    public void onEvent(Context context, String eventId) {
        LogUtils.d(TAG, eventId + " count = " + count(eventId));
    }

    public void onEventWithValue(Context context, String eventId, String value) {
        LogUtils.d(TAG, eventId + " value = " + value + " count = " + count(eventId));
    }

    /**
     * Synchronized so two threads recording the same id don't lose a count; the third
     * onEvent("scan") logs "scan count = 3".
     */
    private synchronized int count(String eventId) {
        Integer old = counts.get(eventId);
        int count = old == null ? 1 : old + 1;
        counts.put(eventId, count);
        return count;
    }
}
