/*
 * Builds a WifiDetectView from the activity, this presenter and the task listener, then forwards
 * result beans and activity lifecycle calls to it. Every forwarding method except getView skips
 * the call when the view is null.
 */
package com.garrilix.wifi.detect.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.garrilix.wifi.bean.WifiDetectBean;
import com.garrilix.wifi.listener.TaskEventListener;
import com.garrilix.wifi.scan.view.WifiDetectView;

public class WifiDetectPresenter {

    public WifiDetectView view;
    public Activity activity;

    public WifiDetectPresenter(Activity activity, TaskEventListener listener) {
        view = new WifiDetectView(activity, this, listener);
        this.activity = activity;
    }

    /**
     * There is no null check here; view is assigned in the constructor and is not cleared in this
     * class.
     */
    public View getView() {
        return view.getView();
    }

    public void showResult(WifiDetectBean bean) {
        if (view != null) {
            view.showResult(bean);
        }
    }

    public void onPause() {
        if (view != null) {
            view.onPause();
        }
    }

    public void onResume() {
        if (view != null) {
            view.onResume();
        }
    }

    public void updateResult(WifiDetectBean data) {
        if (view != null) {
            view.updateResult(data);
        }
    }

    public void onDestroy() {
        if (view != null) {
            view.onDestroy();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (view != null) {
            view.onSaveInstanceState(outState);
        }
    }
}
