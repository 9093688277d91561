// Stand-in for the content feed SDK's com.bytedance.sdk.dp.DPSdk (not served here): reports a
// successful init to the config's listener and hands out a factory of stand-in widgets.
package com.bytedance.sdk.dp;

import android.content.Context;

public class DPSdk {
    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
            return new DPWidget(params, null);
        }

        @Override
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            return new DPWidget(null, params);
        }
    };

    public static void init(Context context, DPSdkConfig sdkConfig) {
        if (sdkConfig.initListener != null) {
            sdkConfig.initListener.onInitComplete(true);
        }
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
