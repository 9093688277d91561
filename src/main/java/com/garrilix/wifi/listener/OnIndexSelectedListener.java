package com.garrilix.wifi.listener;

/**
 * Called with the index that was selected.
 */
public interface OnIndexSelectedListener {
    void onIndexSelected(int index);
}
