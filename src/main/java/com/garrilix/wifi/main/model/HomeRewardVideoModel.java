/*
 * Turns one reward request into a typed CallbackListener result. Success data is parsed by Gson
 * into a RewardVideoBean and passed on with the code; an error passes its message and code. Each
 * instance holds its own ApiRequest, and a null listener drops the answer.
 */
package com.garrilix.wifi.main.model;

import com.garrilix.net.ApiRequest;
import com.garrilix.wifi.bean.RewardVideoBean;
import com.garrilix.wifi.listener.CallbackListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Claims the reward of a task after its video; the server grants each task id once.
 */
public class HomeRewardVideoModel implements ApiRequest.Callback {
    public CallbackListener<RewardVideoBean> listener;
    public ApiRequest apiRequest = new ApiRequest();

    public HomeRewardVideoModel(CallbackListener<RewardVideoBean> listener) {
        this.listener = listener;
    }

    public void requestRewardTask(String sid, String taskId) {
        apiRequest.requestTaskReward(sid, taskId, this);
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        if (listener != null) {
            // The data must be a JsonElement; a null one hands the listener a null bean.
            listener.onCallbackResult(new Gson().fromJson((JsonElement) data, RewardVideoBean.class), code);
        }
    }

    @Override
    public void onServerError(boolean serverError, int code, String msg) {
        if (listener != null) {
            listener.onCallbackError(msg, code);
        }
    }
}
