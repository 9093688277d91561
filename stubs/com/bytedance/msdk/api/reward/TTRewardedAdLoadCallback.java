// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback (not served here).
package com.bytedance.msdk.api.reward;

import com.bytedance.msdk.api.AdError;

public interface TTRewardedAdLoadCallback {
    void onRewardVideoLoadFail(AdError adError);

    void onRewardVideoAdLoad();

    void onRewardVideoCached();
}
