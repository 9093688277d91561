/*
 * Sign task callbacks: task loaded, completion, cancellation, or failure with a tag.
 */
package com.garrilix.wifi.listener;

import com.garrilix.wifi.bean.HomeSignTask;

public interface SignTaskListener {
    void onTaskLoaded(HomeSignTask task);
    void onComplete();
    void onCancel();
    void onFailure(String tag);
}
