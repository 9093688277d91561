/*
 * Reports the index of the selected tab to the implementer.
 */
package com.garrilix.wifi.listener;

public interface TabIndexListener {
    void onIndexSelected(int index);
}
