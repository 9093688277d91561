/*
 * Puts a screen's ad into a FrameLayout. showAd and loadExpressAd both hand off to the inherited
 * feed-ad path, while showBanner builds a banner from the inherited code id, fills the container
 * when it loads and empties it when the user closes it. The presenter keeps one banner at a time
 * in bannerAd.
 */
package com.garrilix.wifi.msdk.presenter;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.garrilix.AppApplication;
import com.garrilix.wifi.utils.LogUtils;

/**
 * A screen's ad in a container: the feed ad (showAd, loadExpressAd) or a banner (showBanner), both
 * with the code id given. With ads off, nothing is loaded.
 */
public class AdPresenter extends FeedNativeAdPresenter {
    private TTBannerViewAd bannerAd;

    public AdPresenter(Activity activity, String codeId, int index) {
        super(activity, codeId, index);
    }

    public void showAd(FrameLayout container, Activity activity) {
        showFeedAd(container, activity);
    }

    public void loadExpressAd(FrameLayout container, Activity activity) {
        showFeedAd(container, activity);
    }

    /** The banner fills the container once loaded, and leaves it when the user closes it. */
    public void showBanner(final FrameLayout container, Activity activity) {
        if (AppApplication.adsDisabled) {
            return;
        }
        // A banner from an earlier call is destroyed before it is replaced, so each presenter
        // keeps at most one banner.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // The callbacks below reach this call's banner through the local ad, not through the field
        // that a later call may reassign.
        final TTBannerViewAd ad = new TTBannerViewAd(activity, codeId);
        bannerAd = ad;
        ad.setTTAdBannerListener(new TTAdBannerListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // The whole container is emptied, not just the banner view.
                container.removeAllViews();
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShow() {
            }
        });
        ad.loadAd(new AdSlot.Builder().build(), new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                // On failure the container keeps whatever it held, and nothing here tries again.
                LogUtils.d(TAG, "load banner error : " + adError.code + ", " + adError.message);
            }

            @Override
            public void onAdLoaded() {
                // Earlier content, such as a previous banner's view, is removed first so the
                // container ends up holding this banner alone.
                container.removeAllViews();
                container.addView(ad.getBannerView());
            }
        });
    }
}
