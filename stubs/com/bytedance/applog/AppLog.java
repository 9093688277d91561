// Stand-in for the app-log SDK's com.bytedance.applog.AppLog (not served here): keeps the config it is
// given and sends nothing.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {
    public static InitConfig config;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }
}
