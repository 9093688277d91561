package com.garrilix.wifi.main.model;

import com.garrilix.AppApplication;
import com.garrilix.net.ApiRequest;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.PrefUtils;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

/**
 * Loads the user's data when the main screen starts and keeps the gold balance under
 * KEY_USER_GOLD, where the home and Me lists read it.
 */
public class StartupLoader implements ApiRequest.Callback {
    public ApiRequest apiRequest = new ApiRequest();

    public void load() {
        apiRequest.requestUserInfo(PrefUtils.getString("sid", AppApplication.getContext()), this);
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        if (data instanceof JsonObject) {
            Hawk.put("KEY_USER_GOLD", ((JsonObject) data).get("gold").getAsString());
        }
    }

    @Override
    public void onServerError(boolean serverError, int code, String msg) {
        LogUtils.w("StartupLoader", "load failed: " + code + " " + msg);
    }
}
