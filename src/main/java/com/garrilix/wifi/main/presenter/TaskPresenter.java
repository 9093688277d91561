package com.garrilix.wifi.main.presenter;

import android.app.Activity;

import com.garrilix.net.ApiRequest;
import com.garrilix.wifi.listener.ErrorListener;
import com.garrilix.wifi.listener.RedPacketListener;
import com.garrilix.wifi.utils.PrefUtils;
import com.google.gson.JsonObject;

/**
 * Claims the gold of a finished task (such as an H5 ad page viewed long enough); the server grants
 * each task once. The gold reaches the listener's onRedPacketReceived with the server message; a
 * refusal reaches onRedPacketError and, when set, the error listener with its code.
 */
public class TaskPresenter implements ApiRequest.Callback {

    public Activity activity;
    public RedPacketListener listener;
    public ErrorListener errorListener;
    public ApiRequest apiRequest = new ApiRequest();

    public TaskPresenter(Activity activity, RedPacketListener listener, ErrorListener errorListener) {
        this.activity = activity;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public void receiveTaskReward(String taskId) {
        apiRequest.requestTaskReward(PrefUtils.getString("sid", activity), taskId, this);
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        if (listener != null) {
            listener.onRedPacketReceived(((JsonObject) data).get("gold").getAsInt(), msg);
        }
    }

    @Override
    public void onServerError(boolean serverError, int code, String msg) {
        if (listener != null) {
            listener.onRedPacketError(msg);
        }
        if (errorListener != null) {
            errorListener.onError(code, msg);
        }
    }
}
