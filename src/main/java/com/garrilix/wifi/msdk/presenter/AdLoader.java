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

import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen video. It is loaded when the loader is created and again after each show. A
 * shown video posts CloseFullScreenVideoEvent with the caller's position when it closes; with ads
 * off, or when no video can be loaded, the event is posted at once, so the caller's flow goes on.
 * Shows asked for while a video loads or plays wait in turn, each for its own video and close.
 */
public class AdLoader {
    private static final String TAG = "AdLoader";
    private static AdLoader instance;

    private Activity activity;
    private TTFullVideoAd fullVideoAd;
    /** Positions of the shows asked for while no video was ready (one loading or playing), in order. */
    private final List<Integer> pendingPositions = new ArrayList<>();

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
            pendingPositions.add(position);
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
                List<Integer> positions = new ArrayList<>(pendingPositions);
                pendingPositions.clear();
                for (int position : positions) {
                    EventBus.getDefault().post(new CloseFullScreenVideoEvent(position));
                }
            }

            @Override
            public void onFullVideoAdLoad() {
            }

            @Override
            public void onFullVideoCached() {
                if (!pendingPositions.isEmpty()) {
                    show(pendingPositions.remove(0));
                }
            }
        });
    }

    private void show(final int position) {
        final TTFullVideoAd ad = fullVideoAd;
        ad.showFullAd(activity, new TTFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
            }

            @Override
            public void onFullVideoAdClick() {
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
