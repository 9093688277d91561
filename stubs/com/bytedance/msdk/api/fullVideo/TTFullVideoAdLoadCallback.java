// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback (not served here).
package com.bytedance.msdk.api.fullVideo;

import com.bytedance.msdk.api.AdError;

public interface TTFullVideoAdLoadCallback {
    void onFullVideoLoadFail(AdError adError);

    void onFullVideoAdLoad();

    void onFullVideoCached();
}
