package com.garrilix.wifi.msdk.presenter;

import android.app.Activity;
import android.view.View;

import com.garrilix.AppApplication;
import com.mediamain.android.view.FoxWallView;

/**
 * A screen's ad wall. The wall view of the ad wall SDK fills itself; here it is shown, or hidden
 * while ads are off.
 */
public class WallAdPresenter {
    private FoxWallView foxWallView;

    public WallAdPresenter(Activity activity) {
    }

    /** type is the wall's slot type the callers pass (2); the wall stand-in takes no slot. */
    public void loadFoxWallAd(FoxWallView view, int type) {
        foxWallView = view;
        view.setVisibility(AppApplication.adsDisabled ? View.GONE : View.VISIBLE);
    }

    public void destroy() {
        if (foxWallView != null) {
            foxWallView.setVisibility(View.GONE);
            foxWallView = null;
        }
    }
}
