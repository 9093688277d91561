/*
 * Reports red packet gold as an int together with did, or an error message.
 */
package com.garrilix.wifi.listener;

public interface RedPacketListener {
    void onRedPacketError(String errMsg);

    void onRedPacketReceived(int gold, String did);
}
