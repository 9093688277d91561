/*
 * Wraps one ApiRequest call for banner ads and turns its callbacks into BannerAdListener calls. A
 * success payload is parsed by Gson into a list of BannerAdInfo; an error passes its code and
 * message through. A null listener drops both.
 */
package com.garrilix.wifi.luckly.model;

import com.garrilix.net.ApiRequest;
import com.garrilix.wifi.bean.BannerAdInfo;
import com.garrilix.wifi.listener.BannerAdListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Loads the H5 banner ads of a position for the user.
 */
public class AdRequest implements ApiRequest.Callback {
    public BannerAdListener listener;
    public ApiRequest apiRequest = new ApiRequest();

    public AdRequest(BannerAdListener listener) {
        this.listener = listener;
    }

    public void request(String sid, String position) {
        apiRequest.requestBannerAds(sid, position, this);
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        if (listener != null) {
            // The payload is cast to JsonElement, so it must be the JSON array of ads; a null
            // element yields a null list.
            List<BannerAdInfo> list = new Gson().fromJson((JsonElement) data, new TypeToken<List<BannerAdInfo>>() {
            }.getType());
            listener.onBannerAdsLoaded(list);
        }
    }

    @Override
    public void onServerError(boolean serverError, int code, String msg) {
        if (listener != null) {
            listener.onBannerAdError(code, msg);
        }
    }
}
