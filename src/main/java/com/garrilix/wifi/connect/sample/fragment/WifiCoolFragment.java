/*
 * Runs a phone-cooling screen. Once the view is built, a looping animation plays and a banner ad
 * loads, while a delayed task shows a full-screen reward ad. When that ad closes, a
 * CloseFullScreenVideoEvent arrives on the main thread. The fragment then swaps the animation
 * layout for a result layout showing the battery temperature, and embeds a news feed widget as a
 * child fragment, followed a few seconds later by a slide-up guide dialog. Delayed tasks and
 * callbacks check isUnavailable before doing work, because they can fire after the host activity
 * is gone. Between onResume and onPause the fragment also listens to the ambient temperature
 * sensor, but only logs its readings.
 */
package com.garrilix.wifi.connect.sample.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.AppApplication;
import com.garrilix.base.BaseFragment;
import com.garrilix.thread.Task;
import com.garrilix.thread.TaskDispatcher;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.CloseFullScreenVideoEvent;
import com.garrilix.wifi.v.sample.NewsActionManager;
import com.garrilix.wifi.detect.presenter.RewardPresenter;
import com.garrilix.wifi.dialog.fragment.SlideUpGuideDialog;
import com.garrilix.wifi.main.model.AppConfigHolder;
import com.garrilix.wifi.msdk.AdCodeIds;
import com.garrilix.wifi.msdk.DramaSdkManager;
import com.garrilix.wifi.msdk.presenter.AdLoader;
import com.garrilix.wifi.msdk.presenter.AdPresenter;
import com.garrilix.wifi.utils.AppStateUtils;
import com.garrilix.wifi.utils.ChargingUtils;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.StatisticsHelper;
import com.garrilix.wifi.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiCoolFragment extends BaseFragment implements View.OnClickListener, SensorEventListener {


    /**
     * Tag for the news listener's debug logs; onSensorChanged uses its own literal tag instead.
     */
    public String LOG_TAG = "JLWiFiCoolFragment";


    /**
     * Both are set in bindViews, so onResume and onPause rely on onCreateView having run first.
     */
    public SensorManager sensorManager;
    public Sensor temperatureSensor;


    /**
     * Bundle key whose entry onSaveInstanceState overwrites with null.
     */
    private static final String LIST_KEY = "android:support:fragments";

    /**
     * Captured in onCreateView and kept for the fragment's life; the guards that check it return
     * early when it is null.
     */
    public Activity mActivity;

    public TextView tempTv;

    public TextView tipsTv;

    public FrameLayout adContainer;

    public View finishLayout;

    public View coolLay;

    public LottieAnimationView coolAnimationView;

    /**
     * Obtained in initNewsWidget and detached when a news detail page opens.
     */
    public RewardPresenter mRewardPresenter;
    /**
     * Created lazily by the first loadAdBanner call and reused afterwards.
     */
    public AdPresenter bannerAdPresenter;
    /**
     * Degrees shown in the result's tips line; exactly zero selects the plain completion text
     * instead.
     */
    public double extraTemp;


    public WifiCoolFragment() {
    }

    public static WifiCoolFragment newInstance() {
        return new WifiCoolFragment();
    }


    @Override
    public void onViewReady() {
        super.onViewReady();

    }

    /**
     * Set true by showCoolResult and read through isCooled; nothing here resets it.
     */
    public boolean hasCool;

    /**
     * Wires the inflated layout; only the back icon gets a click listener. The sensor lookup has
     * to happen here because onResume registers against it. It ends by starting the cooling flow,
     * so each call both binds the views and restarts the flow.
     */
    public final void bindViews(View view) {

        ImageView backIv = view.findViewById(R.id.back_iv);
        coolLay = view.findViewById(R.id.coolLay);
        finishLayout = view.findViewById(R.id.coolFinishLay);
        coolAnimationView = view.findViewById(R.id.wifiCoolLav);

        adContainer = view.findViewById(R.id.tt_express_container);
        tempTv = view.findViewById(R.id.tempTv);
        tipsTv = view.findViewById(R.id.tipsTv);

        backIv.setOnClickListener(this);

        // getDefaultSensor returns null when the device has no ambient temperature sensor.
        sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        temperatureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);

        initCoolFlow();
    }


    /**
     * Simulates optimisation time: after a random delay of 2000 to 2999 ms it shows the reward ad
     * and a completion toast. The result screen itself waits for that ad's close event.
     */
    public final void startCooling() {
        TaskDispatcher.postDelayed(new Task() {
            @Override
            public void run() {
                // The user may have left the screen meanwhile.
                if (isUnavailable()) return;
                showRewardAd();
                ToastUtils.showToast("已为你优化完毕");
            }
        }, randomDelay(2000, 3000));

    }
    /**
     * Asks the shared AdLoader to show a full-screen ad tagged POSITION_NET_JW; onContinueEvent
     * matches the same tag to continue the flow.
     */
    public final void showRewardAd() {
        if (mActivity == null) {
            return;
        }
        AdLoader.getInstance(mActivity)
                .showAd(mActivity, CloseFullScreenVideoEvent.POSITION_NET_JW);
    }

    /**
     * True when the activity is missing, finishing or destroyed, or the fragment is not attached.
     * Delayed tasks, the ad-close path and the news loader use it to drop work that would touch
     * views of a dead screen.
     */
    public final boolean isUnavailable() {
        return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()
                || !isAdded() || isDetached();
    }


    public boolean isCooled() {
        return hasCool;
    }

    /**
     * 生成两个整数之间范围内的随机数
     *
     * @param min 规定范围内的最小值
     * @param max 规定范围内的最大值
     * @return 返回的随机数
     */
    public final int randomDelay(int min, int max) {
        // Math.random is in [0, 1), so the result runs from min to max minus one. For 2000 and
        // 3000, a draw of 0.4567 gives 2000 + 456 = 2456; equal bounds always return min.
        return min + (int) (Math.random() * (max - min));
    }

    /**
     * When ads are disabled app-wide, the container is made INVISIBLE, so it keeps its space in
     * the layout. Otherwise a banner is shown through a presenter built with the banner code id.
     */
    public final void loadAdBanner() {
        if (adContainer == null) {
            return;
        }
        if (AppApplication.adsDisabled) {
            adContainer.setVisibility(View.INVISIBLE);
            return;
        }
        if (bannerAdPresenter == null) {
            bannerAdPresenter = new AdPresenter(mActivity, AdCodeIds.getBannerCodeId(), 1);
        }
        bannerAdPresenter.showBanner(adContainer, mActivity);
    }

    /**
     * Runs when a news detail page opens; it does nothing until initNewsWidget has obtained the
     * presenter.
     */
    public final void detachRewardPresenter(){
        if (mRewardPresenter != null) {
            mRewardPresenter.onDetach();
        }
    }



    /**
     * Created by initNewsWidget and destroyed in onDestroy.
     */
    public IDPWidget newsWidget;
    /**
     * Reached from the ad-close event. It loads the news feed first, then swaps the cooling layout
     * for the finish layout, marks the screen as cooled and fills in the temperature texts.
     */
    public final void showCoolResult() {
        if (isUnavailable()) {
            return;
        }
        loadNewsFeed();
        if (coolLay != null) {
            coolLay.setVisibility(View.GONE);
        }
        if (finishLayout != null) {
            finishLayout.setVisibility(View.VISIBLE);
        }
        hasCool = true;


        if (tempTv != null) {
            // The battery reading is divided by ten, so 365 becomes 36.5, which formatTemp renders
            // as "36.5".
            double temp = ChargingUtils.getBatteryTemperature(mActivity) / 10.0;
            tempTv.setText(Html.fromHtml(getString(R.string.wifi_cool_temp, formatTemp(temp))));
        }

        if (tipsTv != null) {
            // Exact comparison with zero: any non-zero extraTemp, however small, selects the
            // formatted cool-down text.
            if (extraTemp == 0) {
                tipsTv.setText("完成降温");
            } else {
                tipsTv.setText(Html.fromHtml(getString(R.string.wifi_cool_down, formatTemp(extraTemp))));
            }
        }
    }
    /**
     * Builds the widget and puts its fragment into news_frame. commitAllowingStateLoss lets the
     * replace go through even after state has been saved. Any exception is printed and swallowed,
     * so showCoolResult still goes on to update its views.
     */
    public final void loadNewsFeed() {
        if (isUnavailable()) {
            return;
        }
        try {
            initNewsWidget();
            getChildFragmentManager().beginTransaction().replace(R.id.news_frame,
                    newsWidget.getFragment()).commitAllowingStateLoss();
            showSlideUpGuideDelayed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips widget creation when the configured news switch equals 1 or the fragment is
     * unavailable. Otherwise it requests a news list across all channels without a refresh
     * animation, mapping each ad slot to one of the app's ad code ids.
     */
    public final void initNewsWidget() {
        if (isUnavailable() || AppConfigHolder.INSTANCE.getNewsSwitch() == 1) {
            return;
        }
        mRewardPresenter = RewardPresenter.getInstance(mActivity);
        newsWidget = DramaSdkManager.getInstance().createNewsWidget(
                DPWidgetNewsParams.obtain()
                        .adNewsListCodeId(AdCodeIds.getRewardBackupCodeId())
                        .adNewsFirstCodeId(AdCodeIds.getCustomCodeId())
                        .adNewsSecondCodeId(AdCodeIds.getDownloadCodeId())
                        .adVideoFirstCodeId(AdCodeIds.getVideoCodeId())
                        .adVideoSecondCodeId(AdCodeIds.getSplashBackupCodeId())
                        .adRelatedCodeId(AdCodeIds.getNativeCodeId())
                        .adNewsDrawCodeId(AdCodeIds.getNewsCodeId())
                        .showRefreshAnim(false)
                        .channelCategory("__all__")
                        .listener(new IDPNewsListener() {
                            @Override
                            public void onDPNewsDetailEnter(Map<String, Object> map) {
                                LogUtils.d(LOG_TAG, "onDPNewsDetailEnter map = " + map.toString());
                                // Opening a detail page detaches the reward presenter.
                                detachRewardPresenter();
                            }

                            @Override
                            public void onDPNewsDetailExit(Map<String, Object> map) {
                                LogUtils.d(LOG_TAG, "onDPNewsDetailExit map = " + map.toString());
                            }

                            @Override
                            public void onDPNewsFavor(@Nullable Map<String, Object> map, @Nullable IDPNativeData news) {
                                LogUtils.d(LOG_TAG, "onDPNewsFavor data = " + news);
                                // Favour state is mirrored into NewsActionManager; the item's
                                // current isFavor flag decides whether it is added or removed, and
                                // a null item is ignored.
                                if (news == null) {
                                    return;
                                }
                                if (news.isFavor()) {
                                    NewsActionManager.getInstance().addFavor(news);
                                } else {
                                    NewsActionManager.getInstance().removeFavor(news);
                                }
                            }

                            @Override
                            public void onDPNewsItemClick(Map<String, Object> map) {
                                LogUtils.d(LOG_TAG, "onDPNewsItemClick map = " + map.toString());
                            }

                            @Override
                            public void onDPNewsLike(@Nullable Map<String, Object> map, @Nullable IDPNativeData news) {
                                LogUtils.d(LOG_TAG, "onDPNewsLike data = " + news);
                                if (news == null) {
                                    return;
                                }
                                // Likes follow the same rule as favours, driven by the item's
                                // isLike flag.
                                if (news.isLike()) {
                                    NewsActionManager.getInstance().addLike(news);
                                } else {
                                    NewsActionManager.getInstance().removeLike(news);
                                }
                            }

                            @Override
                            public void onDPNewsScrollTop(@Nullable Map<String, Object> map) {
                                LogUtils.d(LOG_TAG, "onDPNewsScrollTop");
                                // Scrolling the list back to the top hides the temperature texts
                                // and the banner.
                                hideResultViews();
                            }

                            @Override
                            public void onDPRefreshFinish() {
                                LogUtils.d(LOG_TAG, "onDPRefreshFinish");
                            }

                            @Override
                            public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                                // The extra map may be null, so it is appended to the log only
                                // when present.
                                if (map == null) {
                                    LogUtils.d(LOG_TAG, "onDPRequestFail code = " + code + ", msg = " + msg);
                                    return;
                                }
                                LogUtils.d(LOG_TAG, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map.toString());
                            }

                            @Override
                            public void onDPRequestStart(@Nullable Map<String, Object> map) {
                                LogUtils.d(LOG_TAG, "onDPRequestStart");
                            }

                            @Override
                            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                            }

                            @Override
                            public void onDPVideoContinue(Map<String, Object> map) {
                                LogUtils.d(LOG_TAG, "onDPVideoContinue map = " + map.toString());
                            }

                            @Override
                            public void onDPVideoOver(Map<String, Object> map) {
                                LogUtils.d(LOG_TAG, "onDPVideoOver map = " + map.toString());
                            }

                            @Override
                            public void onDPVideoPause(Map<String, Object> map) {
                                LogUtils.d(LOG_TAG, "onDPVideoPause map = " + map.toString());
                            }

                            @Override
                            public void onDPVideoPlay(Map<String, Object> map) {
                                LogUtils.d(LOG_TAG, "onDPVideoPlay map = " + map.toString());
                            }
                        }));
    }
    // 隐藏降温结果
    public final void hideResultViews() {
        // Acts only while the finish layout is visible and all three views exist; the finish
        // layout itself is left visible.
        if (finishLayout != null && finishLayout.getVisibility() == View.VISIBLE) {
            if (tempTv != null && tipsTv != null && adContainer != null) {
                tempTv.setVisibility(View.GONE);
                tipsTv.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Kept across calls so the same dialog instance is reshown rather than a new one being created
     * each time.
     */
    public SlideUpGuideDialog slideUpGuide;
    public final void showSlideUpGuideDelayed() {
        // Reads a stored flag that defaults to true when absent; false skips the guide. This
        // fragment never writes the flag.
        boolean showSlideUpGuide = Hawk.get("KEY_SHOW_SLIDE_UP_GUIDE", true);
        if (!showSlideUpGuide) {
            return;
        }
        // After 3000 ms, and only if the app state allows a guide, the dialog is created on first
        // use or reshown when not already showing. A call made while it is visible therefore adds
        // nothing.
        TaskDispatcher.postDelayed(new Task() {
            @Override
            public void run() {
                if (isUnavailable()) {
                    return;
                }
                if (AppStateUtils.canShowGuide()) {
                    if (slideUpGuide == null) {
                        slideUpGuide = SlideUpGuideDialog.newInstance();
                        slideUpGuide.show(getChildFragmentManager(), "SlideUpGuide");
                    } else if (!slideUpGuide.isGuideShowing()) {
                        slideUpGuide.show(getChildFragmentManager(), "SlideUpGuide");
                    }
                }
            }
        }, 3000L);
    }

    /**
     * Public way to hide the result views, with the same effect as scrolling the feed to the top.
     */
    public void dismissResults() {
        hideResultViews();
    }

    /**
     * Runs in this order: animation, delayed reward ad, then banner. The banner loads immediately
     * rather than waiting for the delay.
     */
    public final void initCoolFlow() {

        playCoolAnimation();
        startCooling();

        loadAdBanner();
    }

    /**
     * Loops the Lottie animation from the wifi_cool.json asset, looking up its images in the
     * wifi_cool assets folder.
     */
    public final void playCoolAnimation() {
        if (coolAnimationView != null) {
            coolAnimationView.setVisibility(View.VISIBLE);

            coolAnimationView.loop(true);
            coolAnimationView.setImageAssetsFolder("wifi_cool");
            coolAnimationView.setAnimation("wifi_cool.json");
            coolAnimationView.playAnimation();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isUnavailable()) {
            return;
        }
    }

    /**
     * Only the back icon is registered, and it defers to the activity's own back handling.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.back_iv) {
            if (mActivity != null) {
                mActivity.onBackPressed();
            }
        }
    }

    /**
     * Delivered on the main thread, so showCoolResult can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(CloseFullScreenVideoEvent event) {

        if (event == null) {
            return;
        }
        // Events for other positions are ignored, so only the ad shown by showRewardAd leads to
        // showCoolResult.
        if (event.getPosition() == CloseFullScreenVideoEvent.POSITION_NET_JW) {
            showCoolResult();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records one statistics event under the "count_sjjw" key each time the fragment is
        // created.
        StatisticsHelper.getInstance().onEvent(AppApplication.getContext(), "count_sjjw");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Stored before bindViews, which needs it for the sensor service and the ad calls.
        mActivity = getActivity();
        //注册事件总线 (once: a view created again keeps the registration made for the first)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view.
        View view = inflater.inflate(R.layout.activity_wifi_cool, container, false);
        bindViews(view);

        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the news widget if one was created, then stops event delivery to this fragment.
        super.onDestroy();
        if (newsWidget != null) {
            newsWidget.destroy();
        }
        //反注册事件总线
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so sensor updates stop while the fragment is
        // paused.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers at SENSOR_DELAY_NORMAL; readings go to onSensorChanged.
        sensorManager.registerListener(this, temperatureSensor, SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After the superclass has written its state, the entry under LIST_KEY in this bundle is
        // replaced with null.
        outState.putParcelable(LIST_KEY, null);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Ambient temperature events carry degrees Celsius in values[0]; the value is only logged.
        float value = event.values[0];
        LogUtils.info("WiFiCoolFragment", "onSensorChanged ambient_temperature=" + value);
    }

    /**
     * Rounds to one decimal with a Locale.US format, so the separator is a dot that parseDouble
     * can read back, then drops a zero fraction. For example, 36.96 formats to "37.0", parses to
     * 37.0 and prints as "37", while 36.54 prints as "36.5".
     */
    public final String formatTemp(double temp) {
        double rounded = Double.parseDouble(String.format(Locale.US, "%.1f", temp));
        // Math.round returns a long, and the difference from the rounded double is exactly zero
        // only for whole values.
        if (Math.round(rounded) - rounded == 0) {
            return String.valueOf((int) rounded);
        }
        return String.valueOf(rounded);
    }

    /**
     * Styles the system bars for this screen through an ImmersionBar chain bound to this fragment,
     * passing two white colour values.
     */
    @Override
    public void applyImmersiveBar() {
        ImmersionBar.with(this)
                .k(false)
                .gzgpe(false)
                .jprwe(true)
                .gpbwnw("#ffffff")
                .bwwgz("#ffffff").gzgbjw();
    }
}
