/*
 * Gives one shared entry point to the content SDK. It sets up AppLog and DPSdk, then hands out
 * news and draw widgets made by the SDK's factory. initSdk has to run before the widget methods,
 * because the factory comes from the initialized DPSdk.
 */
package com.garrilix.wifi.msdk;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.garrilix.AppApplication;

public final class DramaSdkManager {

    /**
     * Marked volatile so that the double-checked locking in getInstance never exposes a partly
     * constructed object to another thread.
     */
    public static volatile DramaSdkManager instance;

    /**
     * The unsynchronized null check keeps later calls lock-free. The second check inside the lock
     * stops two racing threads from each creating an instance.
     */
    public static DramaSdkManager getInstance() {
        if (instance == null) {
            synchronized (DramaSdkManager.class) {
                if (instance == null) {
                    instance = new DramaSdkManager();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化 AppLog 与 DPSdk
     */
    public void initSdk(Context context) {
        // AppLog is set up here with the same app ID given to DPSdk below.
        InitConfig applogConfig = new InitConfig(AdCodeIds.getAppId(), "WiFi"+"闪电宝");
        applogConfig.c(0);
        applogConfig.bwnprg(false);
        applogConfig.a(true);
        AppLog.init(context,applogConfig);


        // Passes needInitAppLog(false), so DPSdk leaves AppLog setup to the caller. That is why
        // AppLog.init has to come first.
        DPSdk.init(context, new DPSdkConfig.Builder()
                .debug(AppApplication.isDebug())
                .needInitAppLog(false)
                .partner(AdCodeIds.getPartner())
                .secureKey(AdCodeIds.getSecureKey())
                .appId(AdCodeIds.getAppId())
                .initListener(new DPSdkConfig.InitListener() {
                    @Override
                    public void onInitComplete(boolean success) {
                        // The init result is only logged. Failure is not reported to the caller,
                        // and later widget creation still goes through the factory.
                        Log.e("DPSdk", "init result = " + success);
                    }
                })
                .build());
    }

    public IDPWidget createNewsWidget(DPWidgetNewsParams newsParams) {
        return getFactory().createNewsOneTab(newsParams);
    }

    public IDPWidget createDrawWidget(DPWidgetDrawParams params) {
        return getFactory().createDraw(params);
    }

    /**
     * Fetches the factory from DPSdk on every call instead of caching it.
     */
    public final IDPWidgetFactory getFactory() {
        return DPSdk.factory();
    }
}
