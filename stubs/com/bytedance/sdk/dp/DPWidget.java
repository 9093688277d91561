// Part of the stand-in for the content feed SDK (com.bytedance.sdk.dp, not served here): the widget
// the stand-in factory makes. It keeps the params it was made from (with their listeners, so a test
// can act as the feed) and shows an empty support Fragment.
package com.bytedance.sdk.dp;

import android.support.v4.app.Fragment;

public class DPWidget implements IDPWidget {
    public final DPWidgetNewsParams newsParams;
    public final DPWidgetDrawParams drawParams;
    private Fragment fragment;

    public DPWidget(DPWidgetNewsParams newsParams, DPWidgetDrawParams drawParams) {
        this.newsParams = newsParams;
        this.drawParams = drawParams;
    }

    @Override
    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new Fragment();
        }
        return fragment;
    }

    @Override
    public void destroy() {
    }
}
