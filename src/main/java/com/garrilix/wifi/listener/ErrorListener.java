/*
 * Reports an error as a numeric code plus a message.
 */
package com.garrilix.wifi.listener;

public interface ErrorListener {
    void onError(int ecode,String msg);
}
