package com.garrilix.wifi.listener;

/**
 * Generic callback carrying a result with a code, or an error message with a code.
 */
public interface CallbackListener<T> {
    void onCallbackResult(T result, int resultCode);
    void onCallbackError(String msg, int code);
}
