package com.garrilix.wifi.msdk.model;

import com.garrilix.AppApplication;
import com.garrilix.net.ApiRequest;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.PrefUtils;

/**
 * Reports an ad event of the stored user: ad slot id, network name, position, type ("1" shown,
 * "2" clicked) and eCPM; nothing waits for the answer.
 */
public class AdEventReporter implements ApiRequest.Callback {
    public ApiRequest apiRequest = new ApiRequest();

    public void report(String adId, String platform, String position, String type, String ecpm) {
        String sid = PrefUtils.getString("sid", AppApplication.getContext());
        apiRequest.reportAdEvent(sid, adId, platform, position, type, ecpm, this);
    }

    public void reportAdEvent(String adId, String platform, String position, String type, String ecpm) {
        report(adId, platform, position, type, ecpm);
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        LogUtils.d("AdEventReporter", "reported: " + data);
    }

    @Override
    public void onServerError(boolean serverError, int code, String msg) {
        LogUtils.w("AdEventReporter", "report failed: " + code + " " + msg);
    }
}
