// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.splash.TTSplashAdListener (not served here).
package com.bytedance.msdk.api.splash;

public interface TTSplashAdListener {
    void onAdClicked();

    void onAdShow();

    void onAdSkip();

    void onAdDismiss();
}
