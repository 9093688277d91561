/*
 * A single callback asking the implementer to refresh.
 */
package com.garrilix.wifi.listener;

public interface RefreshListener {
    void onRefresh();
}
