/*
 * A single callback fired when something is confirmed.
 */
package com.garrilix.wifi.listener;

public interface ConfirmListener {
    void onConfirm();
}
