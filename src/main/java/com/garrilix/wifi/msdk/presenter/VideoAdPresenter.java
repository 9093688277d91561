package com.garrilix.wifi.msdk.presenter;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.garrilix.AppApplication;
import com.garrilix.wifi.bean.TaskContinueEvent;
import com.garrilix.wifi.listener.CloseListener;
import com.garrilix.wifi.msdk.AdCodeIds;
import com.garrilix.wifi.msdk.utils.VideoOptionUtil;
import com.garrilix.wifi.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward video. loadAd sets the position of the task the video is for; showAd shows the video
 * (once loaded) and, when it closes, posts TaskContinueEvent(position, type) and calls the listener.
 * With ads off, or when no video can be loaded, that happens at once, so the task goes on. Shows
 * asked for while a video loads or plays wait in turn, each keeping its own position, type and
 * listener for its close.
 */
public class VideoAdPresenter {
    private static final String TAG = "VideoAdPresenter";
    private static VideoAdPresenter instance;

    private Activity activity;
    private TTRewardAd rewardAd;
    private int position;
    private CloseListener listener;
    /** Shows asked for while no video was ready (one loading or playing), in the order asked. */
    private final List<Ask> pendingAsks = new ArrayList<>();

    /** A show asked for: the position of its task, its type and the listener of its close. */
    private static final class Ask {
        final int position;
        final int type;
        final CloseListener listener;

        Ask(int position, int type, CloseListener listener) {
            this.position = position;
            this.type = type;
            this.listener = listener;
        }
    }

    private VideoAdPresenter(Activity activity) {
        this.activity = activity;
    }

    public static VideoAdPresenter getInstance(Activity activity) {
        if (instance == null) {
            instance = new VideoAdPresenter(activity);
        } else {
            instance.activity = activity;
        }
        return instance;
    }

    /** Loads a video unless one is loaded or loading. */
    public void preload() {
        if (AppApplication.adsDisabled || rewardAd != null) {
            return;
        }
        rewardAd = new TTRewardAd(activity, AdCodeIds.getRewardCodeId());
        AdSlot adSlot = new AdSlot.Builder().setTTVideoOption(VideoOptionUtil.getVideoOption()).build();
        rewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                LogUtils.d(TAG, "load reward video error : " + adError.code + ", " + adError.message);
                rewardAd = null;
                List<Ask> asks = new ArrayList<>(pendingAsks);
                pendingAsks.clear();
                for (Ask ask : asks) {
                    onClosed(ask.position, ask.type, ask.listener);
                }
            }

            @Override
            public void onRewardVideoAdLoad() {
            }

            @Override
            public void onRewardVideoCached() {
                if (!pendingAsks.isEmpty()) {
                    Ask ask = pendingAsks.remove(0);
                    show(ask.position, ask.type, ask.listener);
                }
            }
        });
    }

    /** The task strings callers pass are empty; only the position is kept. */
    public void loadAd(int position, String taskId, String extra) {
        this.position = position;
        preload();
    }

    public void setListener(CloseListener listener) {
        this.listener = listener;
    }

    public void showAd(int type, Activity activity) {
        this.activity = activity;
        if (AppApplication.adsDisabled) {
            onClosed(position, type, listener);
            return;
        }
        if (rewardAd != null && rewardAd.isReady()) {
            show(position, type, listener);
        } else {
            pendingAsks.add(new Ask(position, type, listener));
            preload();
        }
    }

    public void destroy() {
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }
        instance = null;
    }

    private void show(final int position, final int type, final CloseListener listener) {
        final TTRewardAd ad = rewardAd;
        ad.showRewardAd(activity, new TTRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
            }

            @Override
            public void onRewardClick() {
            }

            @Override
            public void onRewardedAdClosed() {
                onClosed(position, type, listener);
                // The next show gets a fresh video.
                if (rewardAd == ad) {
                    ad.destroy();
                    rewardAd = null;
                    preload();
                }
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                LogUtils.d(TAG, "reward verify : " + rewardItem.rewardVerify());
            }

            @Override
            public void onSkippedVideo() {
            }
        });
    }

    private static void onClosed(int position, int type, CloseListener listener) {
        EventBus.getDefault().post(new TaskContinueEvent(position, type));
        if (listener != null) {
            listener.onClose();
        }
    }
}
