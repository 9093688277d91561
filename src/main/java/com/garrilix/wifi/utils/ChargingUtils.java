package com.garrilix.wifi.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery state from the sticky ACTION_BATTERY_CHANGED broadcast.
 */
public class ChargingUtils {

    private static Intent batteryIntent(Context context) {
        return context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** True while charging or full on the charger. */
    public static boolean isCharging(Context context) {
        Intent intent = batteryIntent(context);
        int status = intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** Battery temperature in tenths of a degree Celsius, e.g. 365 for 36.5; 0 when unknown. */
    public static int getBatteryTemperature(Context context) {
        Intent intent = batteryIntent(context);
        return intent == null ? 0 : intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
    }
}
