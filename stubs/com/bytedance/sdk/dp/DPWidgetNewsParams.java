// Stand-in for the content feed SDK's com.bytedance.sdk.dp.DPWidgetNewsParams (not served here): keeps
// its listener, which the stand-in widget tells; the other settings are taken and not kept.
package com.bytedance.sdk.dp;

public class DPWidgetNewsParams {
    public IDPNewsListener listener;

    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }

    public DPWidgetNewsParams adNewsListCodeId(String id) {
        return this;
    }

    public DPWidgetNewsParams adNewsFirstCodeId(String id) {
        return this;
    }

    public DPWidgetNewsParams adNewsSecondCodeId(String id) {
        return this;
    }

    public DPWidgetNewsParams adVideoFirstCodeId(String id) {
        return this;
    }

    public DPWidgetNewsParams adVideoSecondCodeId(String id) {
        return this;
    }

    public DPWidgetNewsParams adRelatedCodeId(String id) {
        return this;
    }

    public DPWidgetNewsParams adNewsDrawCodeId(String id) {
        return this;
    }

    public DPWidgetNewsParams showRefreshAnim(boolean show) {
        return this;
    }

    public DPWidgetNewsParams channelCategory(String category) {
        return this;
    }

    public DPWidgetNewsParams listener(IDPNewsListener listener) {
        this.listener = listener;
        return this;
    }
}
