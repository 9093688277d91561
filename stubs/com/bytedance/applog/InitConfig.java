// Stand-in for the app-log SDK's com.bytedance.applog.InitConfig (not served here): keeps what it is
// given, under the names its callers use.
package com.bytedance.applog;

public class InitConfig {
    public final String appId;
    public final String channel;
    public int c;
    public boolean bwnprg;
    public boolean a;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void c(int value) {
        c = value;
    }

    public void bwnprg(boolean value) {
        bwnprg = value;
    }

    public void a(boolean value) {
        a = value;
    }
}
