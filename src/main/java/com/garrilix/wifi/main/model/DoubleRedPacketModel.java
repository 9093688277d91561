package com.garrilix.wifi.main.model;

import com.garrilix.net.ApiRequest;
import com.garrilix.wifi.listener.CallbackListener;

/**
 * Doubles the new user's red packet (its did from the first claim); the server's answer reaches
 * the listener as the result, a refusal or failure as the error with its code.
 */
public class DoubleRedPacketModel implements ApiRequest.Callback {
    public CallbackListener listener;
    public ApiRequest apiRequest = new ApiRequest();

    public DoubleRedPacketModel(CallbackListener listener) {
        this.listener = listener;
    }

    public void requestDouble(String sid, String did, String extra) {
        apiRequest.requestDoubleRedPacket(sid, did, extra, this);
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        if (listener != null) {
            listener.onCallbackResult(data, code);
        }
    }

    @Override
    public void onServerError(boolean serverError, int code, String msg) {
        if (listener != null) {
            listener.onCallbackError(msg, code);
        }
    }
}
