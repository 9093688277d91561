// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback (not
// served here; the failure method keeps the SDK's spelling).
package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.AdError;

import java.util.List;

public interface TTNativeAdLoadCallback {
    void onAdLoaded(List<TTNativeAd> ads);

    void onAdLoadedFial(AdError adError);
}
