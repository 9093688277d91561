// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.fullVideo.TTFullVideoAd (not served
// here): a load answers on the main looper (loaded, then cached); a shown ad calls onFullVideoAdShow,
// and SHOWN_MS later onVideoComplete and onFullVideoAdClosed, as when a user watches it and closes it.
// destroy() drops what is still pending. Platform id 1: Pangle.
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;

public class TTFullVideoAd {
    public static final long SHOWN_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String codeId;
    private boolean ready;

    public TTFullVideoAd(Activity activity, String codeId) {
        this.codeId = codeId;
    }

    public void loadFullAd(AdSlot adSlot, final TTFullVideoAdLoadCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                callback.onFullVideoAdLoad();
                callback.onFullVideoCached();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showFullAd(Activity activity, final TTFullVideoAdListener listener) {
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFullVideoAdShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onFullVideoAdClosed();
            }
        }, SHOWN_MS);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        ready = false;
    }

    public int getAdNetworkPlatformId() {
        return 1;
    }

    public String getAdNetworkRitId() {
        return codeId;
    }
}
