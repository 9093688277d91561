/*
 * A single callback signalling that something was closed.
 */
package com.garrilix.wifi.listener;

public interface CloseListener {
    void onClose();
}
