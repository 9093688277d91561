package com.garrilix.wifi.msdk.presenter;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.garrilix.AppApplication;
import com.garrilix.wifi.bean.CloseFullScreenVideoEvent;
import com.garrilix.wifi.msdk.AdCodeIds;
import com.garrilix.wifi.msdk.utils.VideoOptionUtil;
import com.garrilix.wifi.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The full-screen video. It is loaded when the loader is created and again after each show. A
 * shown video posts CloseFullScreenVideoEvent with the caller's position when it closes; with ads
 * off, or when no video can be loaded, the event is posted at once, so the caller's flow goes on.
 */
public class AdLoader {
    private static final String TAG = "AdLoader";
    private static AdLoader instance;

    private Activity activity;
    private TTFullVideoAd fullVideoAd;
    /** Position of a show asked for while the video was still loading; -1 for none. */
    private int pendingPosition = -1;

    private AdLoader(Activity activity) {
        this.activity = activity;
        load();
    }

    public static AdLoader getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdLoader(activity);
        } else {
            instance.activity = activity;
        }
        return instance;
    }

    public void showFullScreenVideo(Activity activity, int position) {
        this.activity = activity;
        if (AppApplication.adsDisabled) {
            EventBus.getDefault().post(new CloseFullScreenVideoEvent(position));
            return;
        }
        if (fullVideoAd != null && fullVideoAd.isReady()) {
            show(position);
        } else {
            pendingPosition = position;
            if (fullVideoAd == null) {
                load();
            }
        }
    }

    public void showAd(Activity activity, int position) {
        showFullScreenVideo(activity, position);
    }

    public void destroy() {
        if (fullVideoAd != null) {
            fullVideoAd.destroy();
            fullVideoAd = null;
        }
        instance = null;
    }

    private void load() {
        if (AppApplication.adsDisabled) {
            return;
        }
        fullVideoAd = new TTFullVideoAd(activity, AdCodeIds.getFullScreenCodeId());
        AdSlot adSlot = new AdSlot.Builder().setTTVideoOption(VideoOptionUtil.getVideoOption()).build();
        fullVideoAd.loadFullAd(adSlot, new TTFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                LogUtils.d(TAG, "load full video error : " + adError.code + ", " + adError.message);
                fullVideoAd = null;
                if (pendingPosition != -1) {
                    int position = pendingPosition;
                    pendingPosition = -1;
                    EventBus.getDefault().post(new CloseFullScreenVideoEvent(position));
                }
            }

            @Override
            public void onFullVideoAdLoad() {
            }

            @Override
            public void onFullVideoCached() {
                if (pendingPosition != -1) {
                    int position = pendingPosition;
                    pendingPosition = -1;
                    show(position);
                }
            }
        });
    }

    private void show(final int position) {
        final TTFullVideoAd ad = fullVideoAd;
        ad.showFullAd(activity, new TTFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                AdReport.report(ad.getAdNetworkPlatformId(), ad.getAdNetworkRitId(), "全屏视频", "1");
            }

            @Override
            public void onFullVideoAdClick() {
                AdReport.report(ad.getAdNetworkPlatformId(), ad.getAdNetworkRitId(), "全屏视频", "2");
            }

            @Override
            public void onFullVideoAdClosed() {
                EventBus.getDefault().post(new CloseFullScreenVideoEvent(position));
                // The next show gets a fresh video.
                if (fullVideoAd == ad) {
                    ad.destroy();
                    load();
                }
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
    }
}
