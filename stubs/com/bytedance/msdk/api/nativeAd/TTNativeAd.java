// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.nativeAd.TTNativeAd (not served here): a
// template (express) ad whose view is a plain empty View. render() answers on the main looper with
// onRenderSuccess and then onAdShow; registerView (self-render path) answers with onAdShow. It comes
// from Pangle (platform id 1), has no dislike dialog, texts or images.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTAdDislike;
import com.bytedance.msdk.api.TTDislikeCallback;

import java.util.List;

/**
 * Most getters here return fixed values, whereas the SDK reports the data of the loaded ad.
 */
public class TTNativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View expressView;
    private final String codeId;
    private TTNativeAdListener listener;

    public TTNativeAd(Context context, String codeId) {
        this.expressView = new View(context);
        this.codeId = codeId;
    }

    public void setTTNativeAdListener(TTNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped, so no video events ever fire here, unlike in the SDK.
     */
    public void setTTVideoListener(TTVideoListener listener) {
    }

    public boolean isExpressAd() {
        return true;
    }

    public void render() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof TTNativeExpressAdListener) {
                    ((TTNativeExpressAdListener) listener).onRenderSuccess(expressView,
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
    }

    public View getExpressView() {
        return expressView;
    }

    public void registerView(ViewGroup container, List<View> creativeViews, List<View> clickViews,
                             TTViewBinder binder) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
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

    /**
     * This stub always returns "0", whereas the SDK gives the loaded ad's eCPM.
     */
    public String getPreEcpm() {
        return "0";
    }

    public boolean hasDislike() {
        return false;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return null;
    }

    /**
     * The callback is ignored here, so it is never called.
     */
    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }

    public int getAdImageMode() {
        return 0;
    }

    public int getInteractionType() {
        return 0;
    }

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getSource() {
        return null;
    }

    public String getActionText() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }
}
