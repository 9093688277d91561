/*
 * Shows the page after a Wi-Fi connection: it scans the local network for devices, then plays a
 * full-screen reward video, and once that video closes it switches to a summary with a news feed
 * below. Control runs from initViews into startScanning, where the scanner callbacks and a
 * 12-second timeout race to call showScanResult; whichever comes first while timeoutRunning is
 * true shows the result, and the other only records data. showScanResult schedules showRewardAd,
 * and the CloseFullScreenVideoEvent received over EventBus then drives showScanFinishedView. The
 * fields timeoutRunning, connectedDevices and scanFinished carry the shared state that keeps these
 * steps in order.
 */
package com.garrilix.wifi.connect.sample.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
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
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.AppApplication;
import com.garrilix.base.BaseFragment;
import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.thread.Task;
import com.garrilix.thread.TaskDispatcher;
import com.garrilix.wifi.R;
import com.garrilix.wifi.adapter.CommonAdapter;
import com.garrilix.wifi.adapter.BaseViewHolder;
import com.garrilix.wifi.bean.CloseFullScreenVideoEvent;
import com.garrilix.wifi.bean.DeviceInfo;
import com.garrilix.wifi.detect.presenter.RewardPresenter;
import com.garrilix.wifi.dialog.fragment.SlideUpGuideDialog;
import com.garrilix.wifi.main.model.AppConfigHolder;
import com.garrilix.wifi.msdk.AdCodeIds;
import com.garrilix.wifi.msdk.DramaSdkManager;
import com.garrilix.wifi.msdk.presenter.AdLoader;
import com.garrilix.wifi.msdk.presenter.AdPresenter;
import com.garrilix.wifi.scan.sample.device.DeviceCallback;
import com.garrilix.wifi.scan.sample.device.DeviceScanner;
import com.garrilix.wifi.utils.AppStateUtils;
import com.garrilix.wifi.utils.StatisticsHelper;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.WifiUtils;
import com.garrilix.wifi.v.sample.NewsActionManager;
import com.garrilix.wifi.v.sample.WifiConnDeviceActivity;
import com.garrilix.wifi.web.X5WebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WiFi连接后的页面
 */
public class ConnNetFragment extends BaseFragment implements View.OnClickListener {

    private LottieAnimationView wifiAnimationView;
    private TextView courseTv;
    private TextView scanDeviceText;
    private TextView connDeviceTv, wifiNameTv, seeConnDeviceTv;
    private RecyclerView recyclerView;
    /**
     * Created on the first refreshDeviceList call and reused after that, always fed from the
     * devices list.
     */
    private CommonAdapter<DeviceInfo> deviceAdapter;
    /**
     * Devices reported one at a time during the current scan; startScanning replaces it with a new
     * empty list each time it runs.
     */
    private List<DeviceInfo> devices;
    private View scanLayout;
    private View scanFinishLayout;
    private FrameLayout adContainer;
    /**
     * Counts onDeviceFound callbacks for the live label; it is incremented together with
     * devices.add, so it matches devices.size() for the current scan.
     */
    private int deviceCount;
    /**
     * True from startTimeout until the timer finishes or cancelTimeOut runs; onDevicesFound shows
     * the result only while it is true, so the result is not shown twice.
     */
    private boolean timeoutRunning;
    private AdPresenter adPresenter;
    /**
     * Cached in onCreateView and used as the Context for ads, intents and the scanner; while it is
     * null, isUnavailable reports the page as unavailable.
     */
    private Activity activity;
    private String logTag = "JLCengNetFragment";
    /**
     * Set when the finished summary appears; nothing in this class clears it again.
     */
    private boolean scanFinished;


    private DeviceScanner deviceScanner;
    /**
     * Final list from onDevicesFound, null until it arrives; its size is the count on the summary,
     * and it is what the device page receives.
     */
    private List<DeviceInfo> connectedDevices;
    private RewardPresenter connPresenter;
    private SlideUpGuideDialog slideUpGuideDialog;
    /**
     * Non-null only while a timeout is pending, because cancelTimeOut nulls it.
     */
    private CountDownTimer timeoutTimer;
    /**
     * Built by initNewsWidget; its fragment fills R.id.news_frame, and it is destroyed in
     * onDestroy.
     */
    private IDPWidget newsWidget;

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();

    }

    public ConnNetFragment() {
    }

    public static ConnNetFragment newInstance() {
        return new ConnNetFragment();
    }

    /**
     * Stops any pending timeout and clears the flag, so a later onDevicesFound no longer shows the
     * result; a second call does nothing more because the timer has been nulled.
     */
    private void cancelTimeOut() {
        LogUtils.log(logTag, "conn cancelTimerOut");
        timeoutRunning = false;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * 隐藏WIFI连接页面内容
     */
    private void hideScanResultViews() {
        // Acts only once the summary layout is visible, and if any of the four views is missing it
        // hides none of them rather than some.
        if (scanFinishLayout != null && scanFinishLayout.getVisibility() == View.VISIBLE) {
            if (wifiNameTv == null
                    || connDeviceTv == null
                    || seeConnDeviceTv == null
                    || adContainer == null) {
                return;
            }
            wifiNameTv.setVisibility(View.GONE);
            connDeviceTv.setVisibility(View.GONE);
            seeConnDeviceTv.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }
    }


    private void showBannerAd() {
        if (adContainer == null) {
            return;
        }
        // With ads disabled, the container becomes INVISIBLE rather than GONE, so it still keeps
        // its space in the layout.
        if (AppApplication.adsDisabled) {
            adContainer.setVisibility(View.INVISIBLE);
            return;
        }
        // The presenter is built on the first call and reused on later calls.
        if (adPresenter == null) {
            adPresenter = new AdPresenter(activity, AdCodeIds.getExpressCodeId(), 1);
        }
        adPresenter.showAd(adContainer, activity);
    }

    /**
     * 显示新闻流
     */
    private void showNewsFeed() {
        // A news switch value of 1 turns the feed off; an unavailable page also skips it.
        if (isUnavailable() || AppConfigHolder.AppConfig.getNewsSwitch() == 1) {
            return;
        }
        // Any exception from building the widget or the transaction is caught and printed, so
        // showScanFinishedView still goes on to swap the layouts, just without a feed.
        try {
            initNewsWidget();
            // commitAllowingStateLoss lets the replacement go through even if the fragment state
            // has already been saved, instead of throwing.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.news_frame, newsWidget.getFragment())
                    .commitAllowingStateLoss();
            showSlideUpGuide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initNewsWidget() {
        if (isUnavailable()) return;
        // connPresenter is set only here, so detachRewardPresenter has no effect until the news
        // feed has been created.
        connPresenter = RewardPresenter.getInstance(activity);
        // The widget gets several ad code ids from AdCodeIds, no refresh animation and the
        // "__all__" channel; its listener mostly logs, with only four callbacks doing more.
        newsWidget = DramaSdkManager.getInstance()
                .createNewsWidget(DPWidgetNewsParams
                        .obtain()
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
                            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                            }

                            @Override
                            public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> map) {
                                // The map may be null here, so it is appended to the log only when
                                // present.
                                if (map == null) {
                                    LogUtils.log(logTag, "onDPRequestFail code = " + code + ", msg = " + msg);
                                } else
                                    LogUtils.log(logTag, "onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + map.toString());
                            }

                            @Override
                            public void onDPRequestStart(@Nullable Map<String, Object> map) {
                                LogUtils.log(logTag, "onDPRequestStart");
                            }

                            @Override
                            public void onDPRefreshFinish() {
                                LogUtils.log(logTag, "onDPRefreshFinish");
                            }

                            @Override
                            public void onDPNewsItemClick(Map<String, Object> map) {
                                LogUtils.log(logTag, "onDPNewsItemClick map = " + map.toString());
                            }

                            @Override
                            public void onDPVideoPlay(Map<String, Object> map) {
                                LogUtils.log(logTag, "onDPVideoPlay map = " + map.toString());
                            }

                            @Override
                            public void onDPVideoPause(Map<String, Object> map) {
                                LogUtils.log(logTag, "onDPVideoPause map = " + map.toString());
                            }

                            @Override
                            public void onDPVideoContinue(Map<String, Object> map) {
                                LogUtils.log(logTag, "onDPVideoContinue map = " + map.toString());
                            }

                            @Override
                            public void onDPVideoOver(Map<String, Object> map) {
                                LogUtils.log(logTag, "onDPVideoOver map = " + map.toString());
                            }

                            @Override
                            public void onDPNewsDetailEnter(Map<String, Object> map) {
                                LogUtils.log(logTag, "onDPNewsDetailEnter map = " + map.toString());
                                // Entering a news detail page detaches the reward presenter.
                                detachRewardPresenter();
                            }

                            @Override
                            public void onDPNewsDetailExit(Map<String, Object> map) {
                                LogUtils.log(logTag, "onDPNewsDetailExit map = " + map.toString());
                            }

                            @Override
                            public void onDPNewsLike(@Nullable Map<String, Object> map, @Nullable IDPNativeData news) {
                                LogUtils.log(logTag, "onDPNewsLike data = " + news);
                                if (news == null) {
                                    return;
                                }
                                // The item's current isLike state decides whether it is added to
                                // or removed from NewsActionManager's likes; onDPNewsFavor below
                                // does the same with isFavor and favours.
                                if (news.isLike()) {
                                    NewsActionManager.getInstance().addLike(news);
                                } else {
                                    NewsActionManager.getInstance().removeLike(news);
                                }
                            }

                            @Override
                            public void onDPNewsFavor(@Nullable Map<String, Object> map, @Nullable IDPNativeData news) {
                                LogUtils.log(logTag, "onDPNewsFavor data = " + news);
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
                            public void onDPNewsScrollTop(@Nullable Map<String, Object> map) {
                                LogUtils.log(logTag, "onDPNewsScrollTop");
                                // Scrolling the feed back to its top hides the Wi-Fi name, the
                                // device count, the device link and the banner ad.
                                hideScanResultViews();
                            }
                        }));
    }


    /**
     * 设置WIFI动画
     */
    private void startWifiAnimation() {
        // Loops the Lottie animation from wifi_ceng.json, taking its images from the wifi_ceng
        // assets folder.
        if (wifiAnimationView != null) {
            wifiAnimationView.setVisibility(View.VISIBLE);
            wifiAnimationView.loop(true);
            wifiAnimationView.setImageAssetsFolder("wifi_ceng");
            wifiAnimationView.setAnimation("wifi_ceng.json");
            wifiAnimationView.playAnimation();
        }

    }


    /**
     * 初始化数据
     *
     * @param view
     */
    private void initViews(View view) {
        ImageView back = view.findViewById(R.id.back_iv);
        scanLayout = view.findViewById(R.id.scanLay);
        scanFinishLayout = view.findViewById(R.id.scanFinishLay);
        wifiAnimationView = view.findViewById(R.id.wifiCengLav);
        scanDeviceText = view.findViewById(R.id.scanDeviceText);
        courseTv = view.findViewById(R.id.cengNetClassTv);
        connDeviceTv = view.findViewById(R.id.connDeviceTv);
        wifiNameTv = view.findViewById(R.id.wifiNameTv);
        seeConnDeviceTv = view.findViewById(R.id.seeConnDeviceTv);
        adContainer = view.findViewById(R.id.tt_express_container);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The list needs a layout manager before refreshDeviceList attaches the adapter.
        recyclerView.setLayoutManager(new XLinearLayoutManager(activity));
        seeConnDeviceTv.setOnClickListener(this);
        courseTv.setOnClickListener(this);
        back.setOnClickListener(this);
        // The scanner must exist before startScanning runs, because that method skips the scan
        // when deviceScanner is null.
        deviceScanner = new DeviceScanner();
        startScanning();
        showBannerAd();
    }

    private boolean isUnavailable() {
        // True when there is no cached activity, the activity is finishing or destroyed, or the
        // fragment is not added or is detached; callbacks and delayed tasks check it before
        // touching views.
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached();
    }

    public boolean isScanFinished() {
        return scanFinished;
    }

    private void detachRewardPresenter() {
        if (connPresenter != null) {
            connPresenter.onDetach();
        }
    }

    private void showScanFinishedView() {
        if (isUnavailable()) return;
        // The feed is set up first, then the flag, then the layout swap; the course link appears
        // only when a course URL is configured.
        showNewsFeed();
        scanFinished = true;
        if (courseTv != null) {
            if (!TextUtils.isEmpty(AppConfigHolder.AppConfig.getCourse_url())) {
                courseTv.setVisibility(View.VISIBLE);
            }
        }
        if (scanLayout != null) {
            scanLayout.setVisibility(View.GONE);
        }
        if (scanFinishLayout != null) {
            scanFinishLayout.setVisibility(View.VISIBLE);
        }
        // Zero when no list arrived or it was empty; with 4 connected devices, for example, the
        // wifi_conn_device string is formatted with 4 and rendered as HTML.
        int connDevice = 0;
        if (connectedDevices != null && !connectedDevices.isEmpty()) {
            connDevice = connectedDevices.size();
        }
        wifiNameTv.setText(WifiUtils.getWifiName());
        connDeviceTv.setText(Html.fromHtml(getString(R.string.wifi_conn_device, connDevice)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            case R.id.seeConnDeviceTv:
                // With no connected devices the device page is not opened.
                if (connectedDevices == null || connectedDevices.isEmpty())
                    return;
                Intent connIntent = new Intent(activity, WifiConnDeviceActivity.class);
                // The device list is passed as a JSON string under the "DeviceInfos" extra.
                connIntent.putExtra("DeviceInfos", new Gson().toJson(connectedDevices));
                startActivity(connIntent);
                break;
            case R.id.cengNetClassTv:
                // Opens the configured course URL in the web activity with a fixed title, Task set
                // to "H5" and isShowClose set to false.
                Intent intent = new Intent(activity, X5WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", AppConfigHolder.AppConfig.getCourse_url());
                bundle.putString("Title", "防蹭网教程");
                bundle.putString("Task", "H5");
                bundle.putBoolean("isShowClose", false);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(CloseFullScreenVideoEvent event) {
        // Only events carrying POSITION_NET_CW, the position showRewardAd passes, move this page
        // on; events for other positions are ignored. MAIN thread mode lets the handler change
        // views directly.
        if (event != null && event.getPosition() == CloseFullScreenVideoEvent.POSITION_NET_CW) {
            showScanFinishedView();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records one count_fcw statistics event each time the fragment is created.
        StatisticsHelper.getInstance().onEvent(AppApplication.getContext(), "count_fcw");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The activity is cached before initViews, which uses it for the layout manager, the
        // scanner and the banner ad.
        activity = getActivity();
        // Registered here, once for the fragment, and unregistered in onDestroy; the finished view
        // depends on receiving CloseFullScreenVideoEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.activity_wifi_ceng_net, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The news widget is released with the fragment, and the timeout is cancelled so its
        // onFinish no longer fires afterwards.
        if (newsWidget != null) {
            newsWidget.destroy();
        }
        EventBus.getDefault().unregister(this);
        cancelTimeOut();
    }

    private void showRewardAd() {
        if (activity == null)
            return;
        // The position passed here comes back in CloseFullScreenVideoEvent and is matched in
        // onContinueEvent.
        AdLoader.getInstance(activity)
                .showFullScreenVideo(activity, CloseFullScreenVideoEvent.POSITION_NET_CW);
    }

    @Override
    public void initImmersionBar() {
        // Sets up the status bar for this fragment through ImmersionBar, passing the white colour
        // string #ffffff twice before the final call.
        ImmersionBar bar = ImmersionBar.s(this);
        bar.k(false);
        bar.gzgpe(false);
        bar.jprwe(true);
        bar.gpbwnw("#ffffff");
        bar.bwwgz("#ffffff");
        bar.gzgbjw();
    }

    /**
     * 显示网络扫描结果
     *
     * @param connectedDevices
     */
    private void showScanResult(List<DeviceInfo> connectedDevices) {
        if (isUnavailable()) return;
        int connected = 0;
        // A null or empty list shows 0, which is what the timeout path produces when it calls
        // showScanResult(null).
        if (connectedDevices != null && !connectedDevices.isEmpty()) {
            connected = connectedDevices.size();
        }
        if (scanDeviceText != null) {
            scanDeviceText.setText(Html.fromHtml(getString(R.string.wifi_scan_device, connected)));
        }

        // Second step of the flow: the reward video starts 800 ms after the count is shown.
        // Closing it posts CloseFullScreenVideoEvent, which leads to showScanFinishedView. Nothing
        // plays once the page is closed.
        TaskDispatcher.postDelayed(new Task() {

            @Override
            public void run() {
                if (isUnavailable()) return;
                showRewardAd();
            }
        }, 800);
    }

    /**
     * 刷新列表
     */
    private void refreshDeviceList() {
        // The adapter is created on the first call only; each row shows the device name unless it
        // is empty or equals the placeholder "未知设备", and in that case the IP address.
        if (deviceAdapter == null) {
            deviceAdapter = new CommonAdapter<DeviceInfo>(activity, R.layout.item_wifi_scan) {
                @Override
                public void convert(BaseViewHolder holder, DeviceInfo device, int position) {
                    holder.setText(R.id.wifiNameTv,
                            !TextUtils.isEmpty(device.mDeviceName) && !"未知设备".equals(device.mDeviceName) ?
                                    device.mDeviceName : device.mIp);
                }
            };
            recyclerView.setAdapter(deviceAdapter);
        }
        deviceAdapter.setData(devices);
        // Scrolls to the newest entry; devices is never empty here when onDeviceFound is the
        // caller, since it has just added one.
        recyclerView.smoothScrollToPosition(devices.size() - 1);
    }

    private void showSlideUpGuide() {
        // The guide is offered only while the Hawk flag KEY_SHOW_SLIDE_UP_GUIDE is true, which is
        // also the default when the flag is unset.
        if (!Hawk.get("KEY_SHOW_SLIDE_UP_GUIDE", true)) {
            return;
        }
        // After 3 seconds the task is skipped if the page is gone or the app is in the background;
        // the dialog is created once and shown again only when it is not already showing, so
        // repeated calls do not stack dialogs.
        TaskDispatcher.postDelayed(new Task() {
            @Override
            public void run() {
                if (isUnavailable()) return;
                if (!AppStateUtils.isForeground())
                    return;
                if (slideUpGuideDialog == null) {
                    //上滑引导
                    slideUpGuideDialog = SlideUpGuideDialog.newInstance();
                    slideUpGuideDialog.show(getChildFragmentManager(), "SlideUpGuide");
                } else if (!slideUpGuideDialog.isGuideShowing()) {
                    slideUpGuideDialog.show(getChildFragmentManager(), "SlideUpGuide");
                }
            }
        }, 3000);
    }

    /**
     * Gives code outside the fragment a way to hide the summary views.
     */
    public void hideConnectViews() {
        hideScanResultViews();
    }


    /**
     * 开始扫描
     */
    private void startScanning() {
        // Resets the count and the list so that a new run starts from zero; the timeout is started
        // before the scan, so timeoutRunning is already true when onDevicesFound arrives.
        deviceCount = 0;
        devices = new ArrayList<>();
        scanDeviceText.setText(Html.fromHtml(getString(R.string.wifi_scan_device, deviceCount)));
        startWifiAnimation();
        startTimeout();
        if (deviceScanner != null) {
            deviceScanner.startScan(activity, new DeviceCallback() {
                @Override
                public void onDeviceFound(DeviceInfo device) {
                    if (isUnavailable()) return;
                    deviceCount++;
                    if (scanDeviceText != null) {
                        scanDeviceText.setText(Html.fromHtml(getString(R.string.wifi_scan_device, deviceCount)));
                    }
                    // The device is added before refreshDeviceList, which scrolls to the last
                    // index of this list.
                    devices.add(device);
                    refreshDeviceList();
                }

                @Override
                public void onDevicesFound(List<DeviceInfo> connectedDevices) {
                    // Stored before the flag check, so even a list that arrives after the timeout
                    // still reaches the device page and the summary count.
                    ConnNetFragment.this.connectedDevices = connectedDevices;
                    // After the timeout has shown the result, a late list only fills the device page.
                    if (!timeoutRunning) return;
                    cancelTimeOut();
                    showScanResult(connectedDevices);
                }
            });
        }
    }

    private void startTimeout() {
        // A second call while a timer is pending keeps the first timer and its 12-second deadline.
        if (timeoutRunning) {
            return;
        }
        // Clears any leftover timer before a new one is created.
        cancelTimeOut();
        timeoutRunning = true;
        LogUtils.log(logTag, "conn startTimeOut");
        // Runs for 12 seconds in total; the 1-second ticks are left empty.
        timeoutTimer = new CountDownTimer(12000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // If no list has arrived by then, the result is shown with zero devices.
                if (connectedDevices == null) {
                    showScanResult(null);
                }
                // Cleared so that a list arriving later only records data and does not show the
                // result again.
                timeoutRunning = false;
                cancelTimeOut();
            }
        };
        timeoutTimer.start();
    }
}
