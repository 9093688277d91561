package com.garrilix.wifi.listener;

/**
 * Result of a config request: loaded, or a message from the server (such as "exit").
 */
public interface ConfigListener {
    void onConfigLoaded(int code, String msg);

    void onConfigMessage(String msg);
}
