// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener (not served here).
package com.bytedance.msdk.api.nativeAd;

import android.view.View;

public interface TTNativeExpressAdListener extends TTNativeAdListener {
    void onRenderSuccess(View view, float width, float height);

    void onRenderFail(View view, String msg, int code);
}
