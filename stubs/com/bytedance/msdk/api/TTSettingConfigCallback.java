// Stand-in for the ad mediation SDK's com.bytedance.msdk.api.TTSettingConfigCallback (not served here).
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
