// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.reward.TTRewardAd (not served here): a
// load answers on the main looper (loaded, then cached); a shown ad calls onRewardedAdShow, and
// SHOWN_MS later onVideoComplete, onRewardVerify (verified) and onRewardedAdClosed, as when a user
// watches it to the end and closes it. destroy() drops what is still pending. Platform id 1: Pangle.
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdSlot;

public class TTRewardAd {
    public static final long SHOWN_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String codeId;
    private boolean ready;

    public TTRewardAd(Activity activity, String codeId) {
        this.codeId = codeId;
    }

    public void loadRewardAd(AdSlot adSlot, final TTRewardedAdLoadCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showRewardAd(Activity activity, final TTRewardedAdListener listener) {
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedAdShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onRewardVerify(new RewardItem(true));
                listener.onRewardedAdClosed();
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
