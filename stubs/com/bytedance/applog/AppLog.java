// Stand-in for the app-log SDK's com.bytedance.applog.AppLog (not served here): takes its config and
// sends nothing.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    public static void init(Context context, InitConfig initConfig) {
    }
}
