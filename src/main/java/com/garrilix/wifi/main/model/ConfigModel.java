package com.garrilix.wifi.main.model;

import android.preference.PreferenceManager;

import com.garrilix.AppApplication;
import com.garrilix.net.ApiRequest;
import com.garrilix.wifi.bean.AppConfigBean;
import com.garrilix.wifi.listener.ConfigListener;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

/**
 * Loads the app config for a user: the answer goes into {@link AppConfigHolder#config}, the user's
 * sid and the start flags are stored, then the listener hears onConfigLoaded; a refusal (such as
 * "exit" for a closed account) or a failure reaches onConfigMessage.
 */
public class ConfigModel implements ApiRequest.Callback {
    public static final AppConfigBean config = AppConfigHolder.config;

    public ConfigListener listener;
    public ApiRequest apiRequest = new ApiRequest();

    public ConfigModel(ConfigListener listener) {
        this.listener = listener;
    }

    public void requestConfig(String sid) {
        apiRequest.requestConfig(sid, this);
    }

    /** Answers that arrive after this are dropped. */
    public void release() {
        listener = null;
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        if (data instanceof JsonObject) {
            JsonObject json = (JsonObject) data;
            AppConfigHolder.load(json);
            PreferenceManager.getDefaultSharedPreferences(AppApplication.getContext()).edit()
                    .putString("sid", json.get("sid").getAsString()).apply();
            Hawk.put("KEY_TO_MAIN_ACTIVITY", json.get("to_main_activity").getAsInt());
            Hawk.put("KEY_IS_OLD_USER", config.getUserData() != null && config.getUserData().getIsNew() == 0);
        }
        if (listener != null) {
            listener.onConfigLoaded(code, msg);
        }
    }

    @Override
    public void onServerError(boolean serverError, int code, String msg) {
        if (listener != null) {
            listener.onConfigMessage(msg);
        }
    }
}
