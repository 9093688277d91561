package com.garrilix.wifi.listener;

/**
 * Generic callback carrying a result with a code, or an error tag with a request id.
 */
public interface CallbackListener<T> {
    void onCallbackResult(T result, int resultCode);
    void onCallbackError(String errorTag, int requestId);
}
