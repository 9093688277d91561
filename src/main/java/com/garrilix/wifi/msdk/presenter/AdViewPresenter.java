package com.garrilix.wifi.msdk.presenter;

import android.app.Activity;

import com.garrilix.wifi.listener.CloseListener;

/**
 * The reward video for a screen's own task: setAdInfo names the task, showRewardVideo shows the
 * video through VideoAdPresenter, which posts TaskContinueEvent(position, type) when it closes.
 */
public class AdViewPresenter {
    private static AdViewPresenter instance;

    private int position;
    private String taskId;
    private String extra;
    private CloseListener listener;

    public static AdViewPresenter getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdViewPresenter();
        }
        return instance;
    }

    public void setAdInfo(int position, String taskId, String extra) {
        this.position = position;
        this.taskId = taskId;
        this.extra = extra;
    }

    public void setListener(CloseListener listener) {
        this.listener = listener;
    }

    public void showRewardVideo(int type, Activity activity) {
        VideoAdPresenter video = VideoAdPresenter.getInstance(activity);
        video.loadAd(position, taskId, extra);
        video.setListener(listener);
        video.showAd(type, activity);
    }
}
