/*
 * Delivers a text result on success, or signals that it was cancelled.
 */
package com.garrilix.wifi.listener;

public interface TextResultListener {
    void onTextSuccess(String text);
    void onTextCancel();

}
