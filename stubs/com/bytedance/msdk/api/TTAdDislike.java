// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.TTAdDislike (not served here). The
// stand-in ads have no dislike dialog (hasDislike() is false), so nothing implements it.
package com.bytedance.msdk.api;

public interface TTAdDislike {
    void showDislikeDialog();

    void setDislikeCallback(TTDislikeCallback callback);
}
