/*
 * Generic callback delivering data of type T with an int type.
 */
package com.garrilix.wifi.listener;

public interface ResultListener<T> {
    void onResult(T data, int type);
}
