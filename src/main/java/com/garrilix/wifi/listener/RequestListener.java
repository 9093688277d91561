package com.garrilix.wifi.listener;

/**
 * Outcome of a request, with the request type.
 */
public interface RequestListener {
    void onRequestSuccess(Object data, int type);

    void onRequestFail(String msg, int type);
}
