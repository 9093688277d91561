// Stand-in for the content feed SDK's com.bytedance.sdk.dp.DPWidgetDrawParams (not served here): keeps
// what it is given, the listeners too.
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDrawParams {
    public String adCodeId;
    public String nativeAdCodeId;
    public int progressBarStyle;
    public int adOffset;
    public boolean hideClose;
    public View.OnClickListener closeListener;
    public IDPDrawListener listener;
    public IDPAdListener adListener;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams adCodeId(String id) {
        adCodeId = id;
        return this;
    }

    public DPWidgetDrawParams nativeAdCodeId(String id) {
        nativeAdCodeId = id;
        return this;
    }

    public DPWidgetDrawParams progressBarStyle(int style) {
        progressBarStyle = style;
        return this;
    }

    public DPWidgetDrawParams adOffset(int offset) {
        adOffset = offset;
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) {
        hideClose = hide;
        closeListener = listener;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        this.listener = listener;
        return this;
    }

    public DPWidgetDrawParams adListener(IDPAdListener listener) {
        adListener = listener;
        return this;
    }
}
