// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.nativeAd.TTNativeAdListener (not served here).
package com.bytedance.msdk.api.nativeAd;

public interface TTNativeAdListener {
    void onAdClick();

    void onAdShow();
}
