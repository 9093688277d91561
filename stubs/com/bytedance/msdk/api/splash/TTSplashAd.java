// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.splash.TTSplashAd (not served here): a
// load succeeds on the main looper; a shown ad calls onAdShow, and SHOWN_MS later onAdDismiss, as when
// a user waits the splash out. destroy() drops what is still pending. Platform id 1: Pangle.
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdSlot;

public class TTSplashAd {
    public static final long SHOWN_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String codeId;
    private TTSplashAdListener listener;

    public TTSplashAd(Activity activity, String codeId) {
        this.codeId = codeId;
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot adSlot, PangleNetworkRequestInfo requestInfo,
                       final TTSplashAdLoadCallback callback, int timeoutMs) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    public void showAd(ViewGroup container) {
        final TTSplashAdListener shown = listener;
        if (shown == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                shown.onAdShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shown.onAdDismiss();
            }
        }, SHOWN_MS);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public int getAdNetworkPlatformId() {
        return 1;
    }

    public String getAdNetworkRitId() {
        return codeId;
    }

    public String getPreEcpm() {
        return "0";
    }
}
