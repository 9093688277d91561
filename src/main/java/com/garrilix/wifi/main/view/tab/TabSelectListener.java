/*
 * Callback through which a tab view reports the position of the tab the user selected.
 */
package com.garrilix.wifi.main.view.tab;

public interface TabSelectListener {
    void onTabSelected(int position);
}
