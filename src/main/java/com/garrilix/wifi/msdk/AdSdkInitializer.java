/*
 * Builds the mediation ad SDK configuration from AdCodeIds and the app's debug switch, then
 * initializes the SDK at most once per process through a static flag.
 */
package com.garrilix.wifi.msdk;

import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTAdsSdk;
import com.garrilix.AppApplication;

public class AdSdkInitializer {

    public static boolean initialized = false;

    /**
     * Builds a new config on each call. The app ID comes from AdCodeIds.getTtAppId, and SDK debug
     * logging follows AppApplication.debugLogEnabled.
     */
    public static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(AdCodeIds.getTtAppId())
                .appName("WiFi"+"闪电宝")
                .openAdnTest(false)
                .isPanglePaid(false)
                .openDebugLog(AppApplication.debugLogEnabled)
                .usePangleTextureView(true)
                .setPangleTitleBarTheme(1)
                .allowPangleShowNotify(true)
                .allowPangleShowPageWhenScreenLock(false)
                .setPangleDirectDownloadNetworkType(4, 3)
                .needPangleClearTaskReset()
                .build();
    }

    public static void doInit(Context context) {
        Log.d("TTMediationSDK", "doInit.......sInit="+initialized);
        // The flag is set only after initialize returns. If initialize throws, the flag stays
        // false and a later call tries again.
        if (!initialized) {
            Log.d("TTMediationSDK", "doInit.......");
            TTAdsSdk.initialize(context,buildConfig());
            initialized = true;
        }
    }

    /**
     * Delegates to doInit, so it is guarded by the same flag.
     */
    public static void init(Context context) {
        doInit(context);
    }


}
