// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener (not served here).
package com.bytedance.msdk.api.fullVideo;

public interface TTFullVideoAdListener {
    void onFullVideoAdShow();

    void onFullVideoAdClick();

    void onFullVideoAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();
}
