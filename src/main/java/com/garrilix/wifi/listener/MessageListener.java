/*
 * Delivers a single text message to the implementer.
 */
package com.garrilix.wifi.listener;

public interface MessageListener {
    void onMessage(String msg);
}
