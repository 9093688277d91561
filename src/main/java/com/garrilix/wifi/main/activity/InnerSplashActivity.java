package com.garrilix.wifi.main.activity;

import android.os.Bundle;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.CloseHomeSplashEvent;
import com.garrilix.wifi.main.presenter.HomeSplashPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A splash ad shown inside the app (tab changes, sign-in refresh): HomeSplashPresenter loads it with
 * the inner codes, and the screen closes itself once the ad is over.
 */
public class InnerSplashActivity extends BaseFragmentActivity {
    public static final String EXTRA_SPLASH_TYPE = "extra_splash_type";
    public static final String EXTRA_SOURCE = "extra_source";

    public HomeSplashPresenter splashPresenter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.home_splash_activity);
        EventBus.getDefault().register(this);
        splashPresenter = new HomeSplashPresenter(this, findViewById(R.id.ad_splash_content),
                findViewById(R.id.bottom_lay));
        splashPresenter.loadSplashAd();
    }

    /** Type 1 is the ad loaded; any other type is the splash ending. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseHomeSplashEvent(CloseHomeSplashEvent event) {
        if (event.getType() != 1) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
