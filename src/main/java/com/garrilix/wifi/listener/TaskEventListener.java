/*
 * Task callbacks for the task being finished or skipped.
 */
package com.garrilix.wifi.listener;

public interface TaskEventListener {
    void onFinish();

    void onSkip();
}
