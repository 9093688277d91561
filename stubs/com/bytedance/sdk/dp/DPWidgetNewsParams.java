// Stand-in for the content feed SDK's com.bytedance.sdk.dp.DPWidgetNewsParams (not served here): keeps
// what it is given, the listener too.
package com.bytedance.sdk.dp;

public class DPWidgetNewsParams {
    public String adNewsListCodeId;
    public String adNewsFirstCodeId;
    public String adNewsSecondCodeId;
    public String adVideoFirstCodeId;
    public String adVideoSecondCodeId;
    public String adRelatedCodeId;
    public String adNewsDrawCodeId;
    public boolean showRefreshAnim;
    public String channelCategory;
    public IDPNewsListener listener;

    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }

    public DPWidgetNewsParams adNewsListCodeId(String id) {
        adNewsListCodeId = id;
        return this;
    }

    public DPWidgetNewsParams adNewsFirstCodeId(String id) {
        adNewsFirstCodeId = id;
        return this;
    }

    public DPWidgetNewsParams adNewsSecondCodeId(String id) {
        adNewsSecondCodeId = id;
        return this;
    }

    public DPWidgetNewsParams adVideoFirstCodeId(String id) {
        adVideoFirstCodeId = id;
        return this;
    }

    public DPWidgetNewsParams adVideoSecondCodeId(String id) {
        adVideoSecondCodeId = id;
        return this;
    }

    public DPWidgetNewsParams adRelatedCodeId(String id) {
        adRelatedCodeId = id;
        return this;
    }

    public DPWidgetNewsParams adNewsDrawCodeId(String id) {
        adNewsDrawCodeId = id;
        return this;
    }

    public DPWidgetNewsParams showRefreshAnim(boolean show) {
        showRefreshAnim = show;
        return this;
    }

    public DPWidgetNewsParams channelCategory(String category) {
        channelCategory = category;
        return this;
    }

    public DPWidgetNewsParams listener(IDPNewsListener listener) {
        this.listener = listener;
        return this;
    }
}
