// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd (not served
// here): a load answers on the main looper with one stand-in TTNativeAd.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;

import java.util.Collections;

public class TTUnifiedNativeAd {
    private final Context context;
    private final String codeId;

    public TTUnifiedNativeAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void loadAd(AdSlot adSlot, final TTNativeAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(Collections.singletonList(new TTNativeAd(context, codeId)));
            }
        });
    }
}
