package com.garrilix.wifi.scan.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.WifiDetectBean;
import com.garrilix.wifi.detect.presenter.WifiDetectPresenter;
import com.garrilix.wifi.listener.TaskEventListener;
import com.garrilix.wifi.utils.WifiUtils;

/**
 * The view of WifiDetectPresenter: one line naming the Wi-Fi a detection result is about, the
 * row WifiDetectBinder shows in the check list. It holds no state, so the lifecycle calls have
 * nothing to do.
 */
public class WifiDetectView {

    private final TextView view;

    public WifiDetectView(Activity activity, WifiDetectPresenter presenter, TaskEventListener listener) {
        view = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_wifi_detect, null);
    }

    public View getView() {
        return view;
    }

    public void showResult(WifiDetectBean bean) {
        view.setText(WifiUtils.getWifiName());
    }

    public void updateResult(WifiDetectBean bean) {
        showResult(bean);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
