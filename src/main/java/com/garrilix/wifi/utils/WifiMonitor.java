package com.garrilix.wifi.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.garrilix.wifi.listener.OnIndexSelectedListener;

/**
 * Watches the Wi-Fi being switched on and off and tells the listener which layout fits: index 1
 * when Wi-Fi is connected, index 3 when it is not. The broadcast is sticky, so the current state
 * is reported right after the constructor. release() stops it.
 */
public class WifiMonitor {

    public static final int INDEX_WIFI = 1;
    public static final int INDEX_NO_WIFI = 3;

    private Context context;
    private OnIndexSelectedListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (listener != null) {
                listener.onIndexSelected(WifiUtils.isWifiConnected(c) ? INDEX_WIFI : INDEX_NO_WIFI);
            }
        }
    };

    public WifiMonitor(Context context, OnIndexSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        context.registerReceiver(receiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
    }

    public void release() {
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
            listener = null;
        }
    }
}
