package com.garrilix.wifi.main.model;

import com.garrilix.net.ApiRequest;
import com.garrilix.wifi.utils.LogUtils;

/**
 * Reports a user action (such as "4", the tab guide shown) to the server; nothing waits for the answer.
 */
public class ActionReporter implements ApiRequest.Callback {
    public ApiRequest apiRequest = new ApiRequest();

    public void report(String sid, String action) {
        apiRequest.reportAction(sid, action, this);
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        LogUtils.d("ActionReporter", "reported: " + data);
    }

    @Override
    public void onServerError(boolean serverError, int code, String msg) {
        LogUtils.w("ActionReporter", "report failed: " + code + " " + msg);
    }
}
