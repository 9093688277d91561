/*
 * Sends a Wi-Fi check report for a given id through ApiRequest and acts as its callback, passing
 * the answer to the listener. On success it passes the JSON data parsed into a list of
 * WiFiSafeBean plus the code. On a server error it passes the message and the code.
 */
package com.garrilix.wifi.v.sample.model;

import com.garrilix.net.ApiRequest;
import com.garrilix.wifi.bean.WiFiSafeBean;
import com.garrilix.wifi.listener.CallbackListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Reports a Wi-Fi security check of the user; the answer is the list of check items
 * (WiFiSafeBean) for the screen.
 */
public class SampleReportModel implements ApiRequest.Callback {
    public CallbackListener listener;
    public ApiRequest apiRequest = new ApiRequest();

    public SampleReportModel(CallbackListener listener) {
        this.listener = listener;
    }

    public void report(String sid) {
        apiRequest.reportWifiCheck(sid, this);
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        // With a null listener both answers are ignored, and no parsing happens.
        if (listener != null) {
            // data is cast to JsonElement, so a success answer must carry a JSON element. Any
            // other type throws ClassCastException here.
            List<WiFiSafeBean> list = new Gson().fromJson((JsonElement) data, new TypeToken<List<WiFiSafeBean>>() {
            }.getType());
            listener.onCallbackResult(list, code);
        }
    }

    @Override
    public void onServerError(boolean serverError, int code, String msg) {
        if (listener != null) {
            listener.onCallbackError(msg, code);
        }
    }
}
