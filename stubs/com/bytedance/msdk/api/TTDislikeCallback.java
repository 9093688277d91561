// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.TTDislikeCallback (not served here).
package com.bytedance.msdk.api;

public interface TTDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
