// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.TTMediationAdSdk (not served here): the
// config counts as loaded once TTAdsSdk.initialize has run; callbacks registered before that are
// answered on the main looper then, later ones at once on the main looper.
package com.bytedance.msdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTMediationAdSdk {
    private static final List<TTSettingConfigCallback> callbacks = new ArrayList<>();
    private static boolean configLoaded;

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        callbacks.add(callback);
        if (configLoaded) {
            postCallbacks();
        }
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        callbacks.remove(callback);
    }

    static void onConfigLoaded() {
        configLoaded = true;
        postCallbacks();
    }

    private static void postCallbacks() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<TTSettingConfigCallback> pending = new ArrayList<>(callbacks);
                callbacks.clear();
                for (TTSettingConfigCallback callback : pending) {
                    callback.configLoad();
                }
            }
        });
    }
}
