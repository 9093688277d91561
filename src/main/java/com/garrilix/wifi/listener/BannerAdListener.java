/*
 * Delivers loaded banner ad entries, or an error code with message.
 */
package com.garrilix.wifi.listener;

import com.garrilix.wifi.bean.BannerAdInfo;

import java.util.List;

public interface BannerAdListener {
    void onBannerAdsLoaded(List<BannerAdInfo> banner);
    void onBannerAdError(int ecode,String msg);
}
