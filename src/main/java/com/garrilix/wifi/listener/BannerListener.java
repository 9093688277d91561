package com.garrilix.wifi.listener;

import com.garrilix.wifi.bean.BannerBean;

import java.util.List;

/**
 * Delivers loaded banners, or an error code with a message.
 */
public interface BannerListener {
    void onBannersLoaded(List<BannerBean> banners);
    void onBannerError(int errCode,String errMsg);
}
