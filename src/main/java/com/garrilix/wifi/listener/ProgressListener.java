/*
 * Reports progress as one int value to the implementer.
 */
package com.garrilix.wifi.listener;

public interface ProgressListener {
    void onProgress(int currentFlowGb);
}
