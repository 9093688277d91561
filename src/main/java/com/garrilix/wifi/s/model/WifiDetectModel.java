package com.garrilix.wifi.s.model;

import android.os.Bundle;

import com.garrilix.net.ApiRequest;
import com.garrilix.wifi.bean.DpRewardData;
import com.garrilix.wifi.listener.RewardListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Reports watched content (a behaviour) for the user; the server counts it and grants the
 * reward of a rewarded behaviour once a day.
 */
public class WifiDetectModel {
    public RewardListener listener;
    public ApiRequest apiRequest = new ApiRequest();

    public WifiDetectModel(RewardListener listener) {
        this.listener = listener;
    }

    public void reportEvent(String sid, final String behavior) {
        apiRequest.reportContent(sid, behavior, new ApiRequest.Callback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                if (listener != null) {
                    listener.onRewardReceived(new Gson().fromJson((JsonElement) data, DpRewardData.class), behavior);
                }
            }

            @Override
            public void onServerError(boolean serverError, int code, String msg) {
                if (listener != null) {
                    listener.onRewardError(msg);
                }
            }
        });
    }

    /** Nothing to keep: the model holds no state beyond the requests in flight. */
    public void saveState(Bundle bundle) {
    }

    /** Answers that arrive after this are dropped. */
    public void release() {
        listener = null;
    }
}
