// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack (not served here).
package com.bytedance.msdk.api.banner;

import com.bytedance.msdk.api.AdError;

public interface TTAdBannerLoadCallBack {
    void onAdFailedToLoad(AdError adError);

    void onAdLoaded();
}
