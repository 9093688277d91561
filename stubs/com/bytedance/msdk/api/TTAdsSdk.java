// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.TTAdsSdk (not served here): initializing
// makes the mediation config count as loaded (see TTMediationAdSdk).
package com.bytedance.msdk.api;

import android.content.Context;

public class TTAdsSdk {

    public static void initialize(Context context, TTAdConfig config) {
        TTMediationAdSdk.onConfigLoaded();
    }
}
