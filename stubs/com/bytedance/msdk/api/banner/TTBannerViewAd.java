// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.banner.TTBannerViewAd (not served here):
// a load answers onAdLoaded on the main looper; the banner view is a plain View that calls onAdShow
// when attached to a window, and stays until the app drops it. destroy() drops what is still pending.
// Platform id 1: Pangle.
package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.msdk.api.AdSlot;

public class TTBannerViewAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String codeId;
    private final View bannerView;
    private TTAdBannerListener listener;

    public TTBannerViewAd(Activity activity, String codeId) {
        this.codeId = codeId;
        bannerView = new View(activity);
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                final TTAdBannerListener shown = listener;
                if (shown == null) {
                    return;
                }
                shown.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot adSlot, final TTAdBannerLoadCallBack callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded();
            }
        });
    }

    public View getBannerView() {
        return bannerView;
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
}
