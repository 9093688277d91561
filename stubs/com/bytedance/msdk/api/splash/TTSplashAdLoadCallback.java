// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.splash.TTSplashAdLoadCallback (not served here).
package com.bytedance.msdk.api.splash;

import com.bytedance.msdk.api.AdError;

public interface TTSplashAdLoadCallback {
    void onSplashAdLoadFail(AdError adError);

    void onSplashAdLoadSuccess();

    void onAdLoadTimeout();
}
