/*
 * Loads a splash ad through the bytedance msdk mediation SDK, shows it in the given container, and
 * uses EventBus to tell the app when the splash should end. loadSplashAd picks the ad codes by
 * activity type, arms a 40 s watchdog on the CallbackHandler and starts a load. A failed or
 * timed-out load calls loadSplashAd again while retryCount lasts. Show and click callbacks report
 * through logAdEvent, while dismiss, skip, used-up retries and the watchdog all end in
 * closeSplash. splashDone, clicked and splashAd are shared between these callbacks and the
 * watchdog.
 */
package com.garrilix.wifi.main.presenter;

import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.garrilix.thread.CallbackHandler;
import com.garrilix.thread.Task;
import com.garrilix.thread.TaskDispatcher;
import com.garrilix.wifi.bean.CloseHomeSplashEvent;
import com.garrilix.wifi.main.activity.InnerSplashActivity;
import com.garrilix.wifi.msdk.AdCodeIds;
import com.garrilix.wifi.msdk.model.AdEventReporter;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.StatisticsHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 开屏广告加载与展示
 */
public class HomeSplashPresenter implements CallbackHandler.Callback {

    public FragmentActivity activity;
    /**
     * Reloads still allowed. It is only ever decremented, so starting from 7 a presenter makes at
     * most 8 load attempts over its life.
     */
    public int retryCount = 7;
    public TTSplashAd splashAd;
    public boolean clicked;     // 是否点击开屏广告
    public String adCode;
    public String ddAdCode;
    public final CallbackHandler handler = new CallbackHandler(this);
    public String tag = "HomeSplashPresenter";
    /**
     * Set once an ad has loaded, shown, been dismissed or skipped, or a timeout used up the
     * retries. The watchdog closes the splash only while this is false.
     */
    public boolean splashDone;
    public AdEventReporter adModel;
    public RelativeLayout splashLayout;
    public FrameLayout adContainer;

    public HomeSplashPresenter(FragmentActivity activity, FrameLayout adContainer, RelativeLayout splashLayout) {
        this.activity = activity;
        this.splashLayout = splashLayout;
        this.adContainer = adContainer;
    }

    @Override
    public void handleMsg(Message msg) {
        // What 1000 is the watchdog message sent by loadSplashAd. closeSplash clears it together
        // with every other pending message.
        if (msg.what == 1000) {
            // 超时延迟
            if (!splashDone) {
                LogUtils.d(tag, "已超时，跳到主页面");
                closeSplash();
            }
        }
    }


    public void loadSplashAd() {
        if (activity == null) {
            return;  // 如果Activity为空，不执行网络请求
        }
        adCode = AdCodeIds.getSplashCodeId();
        ddAdCode = AdCodeIds.getBannerCodeId();
        // An InnerSplashActivity swaps both codes: the ad loads with the video code, and the
        // second splash code becomes ddAdCode, used for the Pangle request info and as the
        // fallback reporting id.
        if (activity instanceof InnerSplashActivity) {
            adCode = AdCodeIds.getVideoCodeId();
            ddAdCode = AdCodeIds.getSplashSecondCodeId();
            LogUtils.d(tag, "InnerSplashActivity  ------ ");
        }
        LogUtils.d(tag, "loadSplashAd reTry = " + retryCount + " mAdCode = " + adCode + " mDdAdCode = " + ddAdCode);
        // Each call, including each retry, arms the watchdog again in place of the earlier one. It
        // closes the splash after 40 s unless splashDone is set by then.
        handler.removeMessages(1000);
        handler.sendEmptyMessageDelayed(1000, 40 * 1000);
        // Each retry builds a fresh TTSplashAd, so the previous one is destroyed first and only
        // one instance stays live.
        if (splashAd != null) {
            splashAd.destroy();
        }
        splashAd = new TTSplashAd(activity, adCode);
        splashAd.setTTAdSplashListener(new TTSplashAdListener() {
            @Override
            public void onAdClicked() {
                LogUtils.d(tag, "开屏 onAdClick");
                // Only the first click after a show is reported. onAdShow clears the flag so that
                // the next shown ad can report again.
                if (!clicked) {
                    clicked = true;
                    if (splashAd != null) {
                        String aid = splashAd.getAdNetworkRitId();
                        if (TextUtils.isEmpty(aid)) {
                            aid = ddAdCode;
                            LogUtils.d(tag, "aid == null 使用兜底  = " + aid);
                        }
                        // Platform ids 3, 1 and 7 each log under a fixed network name, with type
                        // "2" for a click and the pre-ECPM as a string. Any other id logs nothing.
                        if (splashAd.getAdNetworkPlatformId() == 3) {
                            logAdEvent(aid, "广点通", "开屏", "2", splashAd.getPreEcpm() + "");
                        } else if (splashAd.getAdNetworkPlatformId() == 1) {
                            logAdEvent(aid, "穿山甲", "开屏", "2", splashAd.getPreEcpm() + "");
                        } else if (splashAd.getAdNetworkPlatformId() == 7) {
                            logAdEvent(aid, "快手", "开屏", "2", splashAd.getPreEcpm() + "");
                        }
                    }
                }
            }

            @Override
            public void onAdDismiss() {
                LogUtils.d(tag, "开屏 onAdDismiss");
                splashDone = true;
                closeSplash();
            }

            @Override
            public void onAdShow() {
                // Resetting here lets one click on this showing be reported. Type "1" below marks
                // a show event.
                clicked = false;
                LogUtils.d(tag, "开屏展示 onAdShow ");
                splashDone = true;
                if (splashAd != null) {
                    String aid = splashAd.getAdNetworkRitId();     // 获取广告平台的具体广告位ID
                    if (TextUtils.isEmpty(aid)) {
                        aid = ddAdCode;                            // 如果广告ID为空，使用兜底ID
                        LogUtils.d(tag, "aid == null 使用兜底 = " + aid);
                    }
                    if (splashAd.getAdNetworkPlatformId() == 3) {
                        logAdEvent(aid, "广点通", "开屏", "1", splashAd.getPreEcpm() + "");
                    } else if (splashAd.getAdNetworkPlatformId() == 1) {
                        logAdEvent(aid, "穿山甲", "开屏", "1", splashAd.getPreEcpm() + "");
                    } else if (splashAd.getAdNetworkPlatformId() == 7) {
                        logAdEvent(aid, "快手", "开屏", "1", splashAd.getPreEcpm() + "");
                    }
                }
                StatisticsHelper.getInstance().onEvent(activity, "count_splash_show");
            }

            @Override
            public void onAdSkip() {
                LogUtils.d(tag, "开屏 onAdSkip");
                splashDone = true;
                closeSplash();
            }
        });

        AdSlot adSlot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setImageAdSize(1080, 1920)
                .build();


        // The request info pairs the Pangle app id with ddAdCode as the fallback slot.
        PangleNetworkRequestInfo requestInfo = new PangleNetworkRequestInfo(AdCodeIds.getTtAppId(), ddAdCode);

        splashAd.loadAd(adSlot, requestInfo, new TTSplashAdLoadCallback() {
            @Override
            public void onAdLoadTimeout() {
                Log.i(tag, "开屏加载超时....... reTry = " + retryCount);
                // Example: with retryCount at 1, a timeout lowers it to 0 and reloads, which
                // replaces splashAd and re-arms the watchdog. A second timeout finds 0, so the
                // splash is marked done and closed.
                if (retryCount > 0) {
                    retryCount--;
                    Log.e(tag, "开屏 onAdLoadTimeout reload ... reTry = " + retryCount);
                    loadSplashAd();
                    StatisticsHelper.getInstance().onEventWithValue(activity, "count_splash_re_load", retryCount + "");
                } else {
                    splashDone = true;
                    closeSplash();
                    StatisticsHelper.getInstance().onEvent(activity, "count_splash_load_fail");
                }
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Log.e(tag, "开屏 load splash ad error : "
                        + adError.code + ", " + adError.message + " reTry = " + retryCount);
                // Timeouts and failures draw on the same counter, so together they share the one
                // retry budget.
                if (retryCount > 0) {
                    retryCount--;
                    Log.e(tag, "开屏 onSplashAdLoadFail reload ... reTry = " + retryCount);
                    loadSplashAd();
                    StatisticsHelper.getInstance().onEventWithValue(activity, "count_splash_re_load", retryCount + "");
                } else {
                    closeSplash();
                    StatisticsHelper.getInstance().onEvent(activity, "count_splash_load_fail");
                }
            }

            @Override
            public void onSplashAdLoadSuccess() {
                // Marks the splash done before the delayed show so the watchdog stays idle. Event
                // 1 signals a successful load, unlike the event 2 that closeSplash posts.
                splashDone = true;
                EventBus.getDefault().post(new CloseHomeSplashEvent(1));
                // Shows the ad 80 ms later. splashAd is checked again here because closeSplash may
                // have destroyed and cleared it in the meantime.
                TaskDispatcher.postDelayed(new Task() {
                    @Override
                    public void run() {
                        if (splashLayout != null) {
                            splashLayout.setVisibility(View.VISIBLE);
                        }

                        if (splashAd != null && adContainer != null) {
                            splashAd.showAd(adContainer);
                            Log.e(tag,
                                    "adNetworkPlatformId: " + splashAd.getAdNetworkPlatformId()
                                            + "   adNetworkRitId：" + splashAd.getAdNetworkRitId() + "   preEcpm: " + splashAd.getPreEcpm());
                        }
                    }
                }, 80);
                Log.e(tag, "开屏 load splash ad success ");
                StatisticsHelper.getInstance().onEvent(activity, "count_splash_load_success");
            }
        }, 40 * 1000);

    }


    /**
     * Reports go through one AdEventReporter, created on first use and reused for every later
     * event.
     */
    public final void logAdEvent(String id, String name, String pos, String type, String money) {
        if (adModel == null) {
            adModel = new AdEventReporter();
        }
        adModel.report(id, name, pos, type, money);
    }


    /**
     * Returns without doing anything once the activity is finishing or destroyed: no ad is
     * destroyed and no close event is posted.
     */
    public final void closeSplash() {
        if (activity == null
                || activity.isFinishing()
                || activity.isDestroyed()) {
            return;
        }

        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }

        if (handler != null) {
            // Passing null removes every pending message and callback, which cancels the watchdog
            // so it cannot reach closeSplash again.
            handler.removeCallbacksAndMessages(null);
        }
        // Event 2 tells listeners to leave the splash, while the load-success path posts event 1
        // instead.
        EventBus.getDefault().post(new CloseHomeSplashEvent(2));
    }

    public void onResume() {

    }


    public void onPause() {
    }

}
