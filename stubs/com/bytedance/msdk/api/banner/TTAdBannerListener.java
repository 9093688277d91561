// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.banner.TTAdBannerListener (not served here).
package com.bytedance.msdk.api.banner;

public interface TTAdBannerListener {
    void onAdOpened();

    void onAdLeftApplication();

    void onAdClosed();

    void onAdClicked();

    void onAdShow();
}
