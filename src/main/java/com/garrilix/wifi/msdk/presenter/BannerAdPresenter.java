/*
 * Keeps one banner ad for the whole process as a singleton. The first getInstance builds it and
 * starts loading; later calls return that instance whatever activity they pass, until destroy.
 */
package com.garrilix.wifi.msdk.presenter;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.garrilix.AppApplication;
import com.garrilix.wifi.msdk.AdCodeIds;
import com.garrilix.wifi.utils.LogUtils;

/**
 * The main screen's banner: created, it loads the banner of the banner code id (unless ads are
 * off); destroyed with the screen, it drops it.
 */
public class BannerAdPresenter {
    private static BannerAdPresenter instance;

    private TTBannerViewAd bannerAd;

    private BannerAdPresenter(Activity activity) {
        // With ads off, bannerAd stays null, so destroy has nothing to free.
        if (AppApplication.adsDisabled) {
            return;
        }
        bannerAd = new TTBannerViewAd(activity, AdCodeIds.getBannerCodeId());
        bannerAd.loadAd(new AdSlot.Builder().build(), new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                LogUtils.d("BannerAdPresenter", "load banner error : " + adError.code + ", " + adError.message);
            }

            // The loaded banner's view is not added to any container here.
            @Override
            public void onAdLoaded() {
            }
        });
    }

    public static BannerAdPresenter getInstance(Activity activity) {
        if (instance == null) {
            instance = new BannerAdPresenter(activity);
        }
        return instance;
    }

    public void destroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        // Clearing the singleton makes the next getInstance create and load a new banner.
        instance = null;
    }
}
