// Stand-in for the app-log SDK's com.bytedance.applog.InitConfig (not served here): the members its
// callers use, under their names; the stand-in AppLog sends nothing, so none of it is kept.
package com.bytedance.applog;

public class InitConfig {

    public InitConfig(String appId, String channel) {
    }

    public void c(int value) {
    }

    public void bwnprg(boolean value) {
    }

    public void a(boolean value) {
    }
}
