package com.garrilix.wifi.s.activity;

import android.os.Bundle;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.detect.presenter.DetectPresenter;
import com.garrilix.wifi.listener.TaskEventListener;

/**
 * The Wi-Fi security check screen, showing DetectView through DetectPresenter. The home guide
 * opens it with the extra "IsWiFiGuide", which makes the view post the guide events.
 */
public class DetectActivity extends BaseFragmentActivity implements TaskEventListener {

    public DetectPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DetectPresenter(this, this, false, getIntent().getBooleanExtra("IsWiFiGuide", false));
        presenter.onCreate(savedInstanceState);
        setContentView(presenter.getView());
    }

    /** Reports the check once Wi-Fi is connected; the answer fills the list. */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        presenter.refreshView();
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    /** The repair countdown ended: the items are checked again and show the result after a repair. */
    @Override
    public void onFinish() {
        presenter.reloadItems();
    }

    @Override
    public void onSkip() {
    }
}
