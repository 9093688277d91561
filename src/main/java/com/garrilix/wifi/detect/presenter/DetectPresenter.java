/*
 * Drives a Wi-Fi detection screen. The constructor builds a DetectView and a SampleReportModel,
 * both given this presenter, and the host forwards onCreate, onResume and release to the view.
 * Callback results and errors are passed on to the view. startDetect runs a one-second timer that
 * counts down each item's load time, refreshes items already at zero, and stops after showing the
 * failure count on the first tick where no item is still loading. countDownTimer, timerRunning and
 * finished hold the timer state, and startCountdown and cancelTimer keep them in step.
 */
package com.garrilix.wifi.detect.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.garrilix.wifi.bean.WiFiSafeBean;
import com.garrilix.wifi.listener.CallbackListener;
import com.garrilix.wifi.listener.TaskEventListener;
import com.garrilix.wifi.scan.view.DetectView;
import com.garrilix.wifi.utils.PrefUtils;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.v.sample.model.SampleReportModel;

import java.util.List;

public class DetectPresenter implements CallbackListener {
    public String tag = "DetectPresenter";
    public DetectView detectView; //视图view
    public Activity activity; //当前的activity
    public CountDownTimer countDownTimer;
    public SampleReportModel model;
    /**
     * Set from startCountdown until cancelTimer; while it is true, further startCountdown calls
     * return without starting anything.
     */
    public boolean timerRunning;

    public DetectPresenter(Activity activity, TaskEventListener listener, boolean showBanner, boolean showFeed) {
        detectView = new DetectView(activity, this, listener, showBanner, showFeed);
        this.activity = activity;
        model = new SampleReportModel(this);
    }

    /**
     * Each tick sets this first and any item still loading clears it, so a tick that ends with it
     * true is the finishing one.
     */
    public boolean finished;

    /**
     * 释放视图并取消计时
     */
    public void release() {
        if (detectView != null) {
            detectView.onDestroy();
        }
        cancelTimer();
    }

    @Override
    public void onCallbackError(String errMsg, int type) {
        if (detectView != null) {
            detectView.onBannerAdError(type, errMsg);
        }
    }

    @Override
    public void onCallbackResult(Object objs, int type) {
        List<?> list = (List<?>) objs;
        if (list == null || list.isEmpty()) {
            return;
        }
        // 只处理第一个 WiFiSafeBean
        for (Object o : list) {
            if (o instanceof WiFiSafeBean) {
                WiFiSafeBean bean = (WiFiSafeBean) o;
                // The view gets data only when the first bean's position is 2; otherwise the call
                // does nothing.
                if (bean.getPosition() == 2) {
                    if (detectView != null) {
                        detectView.setSafeData(bean.getData());
                    }
                }
                break;
            }
        }
    }

    public void refreshView() {
        if (detectView != null) {
            detectView.checkWifiOnce();
        }
    }

    public View getView() {
        return detectView.getRootView();
    }

    /**
     * Loads the items again, as after a repair.
     */
    public void reloadItems() {
        if (detectView != null) {
            detectView.scheduleLoadItems();
        }
    }

    public final void startCountdown(List<WiFiSafeBean.SafeListBean> safeList) {
        if (timerRunning) {
            return;
        }
        cancelTimer();
        timerRunning = true;
        // Integer.MAX_VALUE ms (about 24.8 days) keeps the timer going until cancelTimer, so
        // onFinish is not relied on.
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (finished) {
                    return;
                }
                // With a null or empty list no tick does anything, and the timer runs until
                // cancelTimer.
                if (safeList == null || safeList.isEmpty()) {
                    return;
                }
                finished = true;
                int errorCount = 0;
                // Example with load times [2, 0]: tick one turns 2 into 1 and refreshes item 1,
                // tick two turns 1 into 0 and still clears finished, and tick three refreshes both
                // items and reports errors. Items at zero are refreshed again on every tick until
                // then.
                for (int i = 0; i < safeList.size(); i++) {
                    WiFiSafeBean.SafeListBean item = safeList.get(i);
                    int time = item.getLoadTime();
                    if (time > 0) {
                        finished = false;
                        time = time - 1;
                        item.setLoadTime(time);
                    } else {
                        if (detectView != null) {
                            detectView.refreshItem(i);
                        }
                    }
                    // Items whose status is false are counted on every tick, but the count is used
                    // only on the finishing tick.
                    if (!item.isStatus()) {
                        errorCount = errorCount + 1;
                    }
                }
                if (finished) {
                    if (detectView != null) {
                        detectView.updateResultView(errorCount);
                    }
                    cancelTimer();
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    /**
     * Builds the view; the host calls it from its own onCreate.
     */
    public void onCreate(Bundle bundle) {
        if (detectView != null) {
            detectView.onCreate(bundle);
        }
    }

    public void onResume() {
        if (detectView != null) {
            detectView.onResume();
        }
    }

    public final void cancelTimer() {
        LogUtils.d(tag, "cancelTimerOut");
        timerRunning = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Clearing finished lets a list run again after an earlier pass. If a timer is still running,
     * the new list is ignored.
     */
    public void startDetect(List<WiFiSafeBean.SafeListBean> safeList) {
        finished = false;
        startCountdown(safeList);
    }

    public void reportDetect() {
        if (model != null) {
            String sid = PrefUtils.getString("sid", activity);
            model.report(sid);
        }
    }

}
