/*
 * Builds and drives the WiFi safety check screen: it inflates a layout, shows a connected or a
 * not-connected panel, lists check items in a RecyclerView, and shows a safe or unsafe result. The
 * expected order is constructor, onCreate, then getRootView to embed the view; setSafeData or
 * scheduleLoadItems starts a scan, and refreshItem and updateResultView are public entry points
 * for per-item progress and the final result. The safeData list is read by fixed index: entry 0
 * supplies the scan title and the check items, entry 1 the unsafe result, 2 the safe-after-repair
 * result and 3 the normal safe result. WiFi state reaches the view through both a broadcast
 * receiver and a WifiMonitor callback, and onDestroy must run to unregister and release them.
 */
package com.garrilix.wifi.scan.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.AppApplication;
import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.thread.Task;
import com.garrilix.thread.TaskDispatcher;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.BannerAdInfo;
import com.garrilix.wifi.bean.GoldEvent;
import com.garrilix.wifi.bean.GuideEnableEvent;
import com.garrilix.wifi.bean.WiFiRepairBean;
import com.garrilix.wifi.bean.WiFiSafeBean;
import com.garrilix.wifi.bean.WifiDetectBean;
import com.garrilix.wifi.listener.BannerAdListener;
import com.garrilix.wifi.listener.OnIndexSelectedListener;
import com.garrilix.wifi.listener.TaskEventListener;
import com.garrilix.wifi.luckly.model.AdRequest;
import com.garrilix.wifi.detect.presenter.DetectPresenter;
import com.garrilix.wifi.utils.PrefUtils;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.utils.WifiMonitor;
import com.garrilix.wifi.utils.WifiUtils;
import com.garrilix.wifi.utils.db.RepairRecordDb;
import com.garrilix.wifi.view.BannerAdView;
import com.garrilix.wifi.web.X5WebViewActivity;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class DetectView implements View.OnClickListener, BannerAdListener, OnIndexSelectedListener {

    /**
     * Log tag used by every LogUtils call in this class, including the inner receiver.
     */
    private String tag = "WifiDetectView";
    private Activity activity;
    private DetectPresenter presenter;
    private TaskEventListener callback;

    private boolean wifiConnected;//WiFi是否已连接
    private boolean wifiCheckedOnce;//WiFi 是否已经检测过一次
    private boolean hideBackButton;//是否隐藏返回按钮
    private boolean showGuide;//是否发送新手引导事件

    private WifiChangeReceiver wifiChangeReceiver;

    //广告相关变量
    private boolean toMainActivity;
    /**
     * First ad from the most recent successful load; insertBannerAd adds it as the top list row.
     */
    private BannerAdInfo bannerAdInfo;
    private BannerAdView bannerAdView;

    /**
     * Delay in milliseconds before detection starts; chosen once in initViews in the range 100 to
     * 299.
     */
    private int randomDelay;


    //UI相关变量
    private FrameLayout rootView;
    private RelativeLayout wifiLayout;
    private RelativeLayout noWifiLayout;
    private FrameLayout scanLayout;
    private FrameLayout resultLayout;
    private LottieAnimationView detectAnimation;
    private RecyclerView recyclerView;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Backing list shared with the adapter through setItems, so adding or clearing it changes what
     * the RecyclerView shows on the next notify call.
     */
    private List<Object> items = new ArrayList<>();
    private RelativeLayout topLayout;
    private ImageView resultImage;
    private TextView wifiDetectText;
    private TextView scanText;
    private TextView actionButton;


    //数据相关变量
    private WifiMonitor wifiMonitor;
    /**
     * Texts and check items from the caller, read by index 0 to 3; loadItems and updateResultView
     * expect it to be set first.
     */
    private List<WiFiSafeBean.SafeDataBean> safeData;
    /**
     * Repair records keyed by BSSID; a stored record makes later scans of that network show every
     * item as safe.
     */
    private RepairRecordDb repairDb;

    //计时相关变量
    private CountDownTimer countDownTimer;
    /**
     * Number shown in brackets on the action button, set to 3 before each countdown and
     * decremented on every tick.
     */
    private int countdown;
    /**
     * Guards startCountdown so a second result call cannot start a second timer while one is
     * running.
     */
    private boolean countingDown;
    /**
     * Set once the countdown finishes; from then on scans report all items safe, the safe result
     * uses safeData entry 2, and the action button closes the activity.
     */
    private boolean isRepairing;
    /**
     * True after a safe result; only then does the action button start a new scan.
     */
    private boolean wifiSafe;

    public DetectView(Activity activity, DetectPresenter presenter, TaskEventListener callback, boolean hideBackButton, boolean showGuide) {
        this.activity = activity;
        this.presenter = presenter;
        this.callback = callback;
        this.hideBackButton = hideBackButton;
        this.showGuide = showGuide;
    }

    /**
     * The Hawk key defaults to 1, so unless another value is stored, ads are switched off
     * globally; this must happen before requestAd, which returns early when ads are disabled.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }

        toMainActivity = Hawk.get("KEY_TO_MAIN_ACTIVITY", 1) == 1;

        if (toMainActivity) {
            AppApplication.adsDisabled = true;
        }

        repairDb = new RepairRecordDb(activity);

        rootView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.wifi_detect_view, null);

        // The ad request runs before the views exist, so onBannerAdsLoaded only stores the ad if
        // it arrives before a result is shown.
        requestAd();

        initViews();

    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Looks up the layout's views, wires the click listeners, and picks the WiFi or no-WiFi panel
     * from the current connection before starting the two WiFi watchers.
     */
    private void initViews() {
        wifiLayout = rootView.findViewById(R.id.wifiLay);
        noWifiLayout = rootView.findViewById(R.id.no_wifi_lay);
        topLayout = rootView.findViewById(R.id.topLay);

        ImageView backIv = rootView.findViewById(R.id.back_iv);

        detectAnimation = rootView.findViewById(R.id.animationIv);
        resultImage = rootView.findViewById(R.id.animationFinishIv);

        scanLayout = rootView.findViewById(R.id.scanLay);
        scanText = rootView.findViewById(R.id.scanTv);

        resultLayout = rootView.findViewById(R.id.resultLay);
        wifiDetectText = rootView.findViewById(R.id.wifi_detect_tv);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        actionButton = rootView.findViewById(R.id.buttonTv);

        // The no-WiFi panel has its own back button with the same id, so the single back_iv case
        // in onClick serves both.
        View noWifiBackIv = noWifiLayout.findViewById(R.id.back_iv);

        actionButton.setOnClickListener(this);

        backIv.setOnClickListener(this);
        noWifiBackIv.setOnClickListener(this);

        setupRecyclerView();

        if (hideBackButton) {
            backIv.setVisibility(View.GONE);
        }

        // randomBetween(100, 300) gives 100 plus a value in 0 to 199; for example, a random value
        // of 0.5 gives 100 + 100 = 200 ms.
        randomDelay = randomBetween(100, 300);
        randomBetween(100, 300);

        if (WifiUtils.isWifiConnected(activity)) {
            noWifiLayout.setVisibility(View.GONE);
            wifiLayout.setVisibility(View.VISIBLE);
        } else {
            noWifiLayout.setVisibility(View.VISIBLE);
            wifiLayout.setVisibility(View.GONE);
            // With no connection on first show, the guide event is posted right away, because no
            // scan will run to post it later.
            if (showGuide) {
                EventBus.getDefault().post(new GuideEnableEvent("KEY_WIFI_GUIDE_0"));
            }
        }

        wifiMonitor = new WifiMonitor(activity, this);
        registerWifiReceiver();
    }

    /**
     * Registered here and unregistered in onDestroy; the two calls must stay paired on the same
     * activity.
     */
    private void registerWifiReceiver() {
        wifiChangeReceiver = new WifiChangeReceiver();
        //注册过滤器
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        activity.registerReceiver(wifiChangeReceiver, filter);
    }

    private void playDetectAnimation() {
        if (detectAnimation != null) {
            detectAnimation.setVisibility(View.VISIBLE);
            detectAnimation.loop(true);
            // Lottie loads the images from the wifi_detect assets folder and the frames from
            // wifi_detect.json, and loops until onDestroy cancels the animation.
            detectAnimation.setImageAssetsFolder("wifi_detect");
            detectAnimation.setAnimation("wifi_detect.json");
            detectAnimation.playAnimation();
        }
    }

    private void requestAd() {
        if (AppApplication.adsDisabled) {
            return;
        }

        AdRequest request = new AdRequest(this);

        String sid = PrefUtils.getString("sid", activity);

        request.request(sid, "8");
    }

    /**
     * Registers one binder per item type, so the same list can hold detection rows, safety check
     * items and the banner ad.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new XLinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(WifiDetectBean.class, new WifiDetectBinder());
        multiTypeAdapter.register(WiFiSafeBean.SafeListBean.class, new SafeListBinder());
        multiTypeAdapter.register(BannerAdInfo.class, new BannerAdBinder());
        recyclerView.setAdapter(multiTypeAdapter);
    }

    @Override
    public void onBannerAdsLoaded(List<BannerAdInfo> adInfoList) {
        // Ignores results that arrive after the activity is closing, because the click handler
        // would start an activity from a dead context.
        if (isActivityGone()) return;
        if (adInfoList != null && !adInfoList.isEmpty()) {
            // Only the first ad of the list is kept; the rest are dropped.
            bannerAdInfo = adInfoList.get(0);
            if (bannerAdView != null) {
                bannerAdView.setVisibility(View.VISIBLE);
                bannerAdView.setBannerAdInfo(bannerAdInfo);
                bannerAdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ad's url, title, view time and claimed flag go to the web activity
                        // as extras, together with the task type "H5AD" and the withdraw position
                        // constant.
                        Intent intent = new Intent(activity, X5WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("Url", bannerAdInfo.getUrl());
                        bundle.putString("Title", bannerAdInfo.getTitle());
                        bundle.putString("Task", "H5AD");
                        bundle.putInt("ViewTime", bannerAdInfo.getViewTime());
                        bundle.putBoolean("HasGot", bannerAdInfo.isHasGot());
                        bundle.putInt("position", GoldEvent.POSITION_WITH_DRAW);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                });
            }
        } else if (bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBannerAdError(int errCode, String errMsg) {
        LogUtils.d(tag, "errCode = " + errCode + " errMsg = " + errMsg);
    }

    public void onResume() {

    }

    /**
     * Used as a guard by every delayed task and callback, because these can run after the activity
     * has started finishing.
     */
    private boolean isActivityGone() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                if (activity != null) activity.onBackPressed();
                break;

            // When a repair has finished, the button closes the activity. When the result is safe,
            // it rescans if WiFi is still on and shows a toast if not. On an unsafe result it does
            // nothing, because the countdown drives the repair.
            case R.id.buttonTv:
                if (isRepairing) {
                    if (activity != null) activity.finish();
                } else {
                    if (wifiSafe) {
                        if (WifiUtils.isWifiConnected(activity)) {
                            loadItems();
                        } else {
                            ToastUtils.show("请开启WiFi后再进行检查！");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Reports a detection at most once per instance; if WiFi is off, the flag stays false so a
     * later call can still report.
     */
    public void checkWifiOnce() {
        if (wifiCheckedOnce) {
            return;
        }

        if (WifiUtils.isWifiConnected(activity)) {
            wifiCheckedOnce = true;
            if (presenter != null) {
                presenter.reportDetect();
            }
        }
    }

    public void setSafeData(List<WiFiSafeBean.SafeDataBean> safeData) {
        this.safeData = safeData;

        // A null list is stored but starts no scan.
        if (this.safeData == null) return;

        loadItems();
    }

    /**
     * Switches to the scan panel, starts the animation, rebuilds the list from safeData entry 0,
     * and after randomDelay hands the same list objects to the presenter to check.
     */
    private void loadItems() {
        if (scanLayout != null && resultLayout != null) {
            scanLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        }

        playDetectAnimation();

        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }

        if (recyclerView != null) {
            // Drops the old row views at once so stale results do not show before the adapter
            // rebinds.
            recyclerView.removeAllViews();
        }

        if (scanText != null) {
            if (!safeData.isEmpty()) {
                if (safeData.get(0) != null) {
                    scanText.setText(safeData.get(0).getTitle());
                }
                // During a repair the repair message replaces the entry title, because it is set
                // after it.
                if (isRepairing) {
                    scanText.setText("正在进行安全修复");
                }
            }
        }

        if (safeData.get(0) == null || repairDb == null) return;

        List<WiFiSafeBean.SafeListBean> list = safeData.get(0).getList();

        // The repair record is looked up by the current network's BSSID, so a record for one
        // access point does not mark another as safe.
        String bssid = WifiUtils.getBssid(activity);
        boolean hasRepairRecord = repairDb.hasRecord(bssid);

        //修复中或已有修复记录时，检测项直接标记为安全
        for (WiFiSafeBean.SafeListBean bean : list) {
            // randomBetween(1, 1) is 1 + (int)(r * 0), so every item gets a load time of 1.
            bean.setLoadTime(randomBetween(1, 1));
            // Items that already passed stay as they are; only failed items are switched to passed
            // with the safe label.
            if (isRepairing || hasRepairRecord) {
                if (!bean.isStatus()) {
                    bean.setStatus(true);
                    bean.setStatus_text("安全");
                }
            }
        }

        items.addAll(list);

        refreshAdapter();

        // The task keeps a reference to this list, so the presenter checks the same objects the
        // adapter shows, and refreshItem can redraw them by position.
        TaskDispatcher.postDelayed(new Task() {
            @Override
            public void run() {
                if (isActivityGone()) return;
                if (presenter != null) {
                    presenter.startDetect(list);
                }
            }
        }, randomDelay);
    }

    private void refreshAdapter() {
        if (multiTypeAdapter != null) {
            multiTypeAdapter.setItems(items);
            multiTypeAdapter.notifyDataSetChanged();
        }

        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Does nothing when ads are disabled or no ad has loaded. Otherwise it puts the ad at position
     * 0 and notifies a single insertion, so existing rows shift down one place without being
     * rebound.
     */
    private void insertBannerAd() {
        if (AppApplication.adsDisabled) {
            return;
        }
        if (bannerAdInfo == null) {
            return;
        }
        items.add(0, bannerAdInfo);

        if (multiTypeAdapter != null) {
            multiTypeAdapter.setItems(items);
            multiTypeAdapter.notifyItemInserted(0);
        }

        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Cancelling the timer here stops onFinish from writing a repair record and calling back after
     * the screen is gone.
     */
    public void onDestroy() {
        if (detectAnimation != null) {
            detectAnimation.cancelAnimation();
        }

        if (wifiMonitor != null) {
            wifiMonitor.release();
        }

        if (activity != null && wifiChangeReceiver != null) {
            activity.unregisterReceiver(wifiChangeReceiver);
        }

        cancelTimer();
    }

    /**
     * Mirrors the connection state into the two panels; only DISCONNECTED and CONNECTED change the
     * UI, and CONNECTING is only logged.
     */
    private class WifiChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                return;
            }
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            LogUtils.d(tag, "--网络状态--" + networkInfo.toString());
            if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                //wifi没连接上
                LogUtils.d(tag, "wifi没连接上,已断开");
                noWifiLayout.setVisibility(View.VISIBLE);
                wifiLayout.setVisibility(View.GONE);
                wifiConnected = false;
            } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                LogUtils.d(tag, WifiUtils.getBssid(context) + "：wifi连接上了");
                noWifiLayout.setVisibility(View.GONE);
                wifiLayout.setVisibility(View.VISIBLE);
                wifiConnected = true;

                if (repairDb == null) return;
                repairDb.hasRecord(WifiUtils.getBssid(context));

            } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {
                //正在连接
                String ssid = WifiUtils.getConnectionInfo(context).getSSID();
                LogUtils.d(tag, ssid + "-->wifi正在连接");
            }
        }
    }

    /**
     * Clears countingDown as well as the timer, so startCountdown can run again after a cancel or
     * a finished countdown.
     */
    private void cancelTimer() {
        LogUtils.d(tag, "cancelTimerOut");
        countingDown = false;

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * Shows the result panel and picks its texts from safeData: entry 1 when unSafeCount is above
     * 0, entry 2 after a repair, entry 3 otherwise. When an entry is missing, or its title is
     * empty, built-in texts are used.
     */
    public void updateResultView(int unSafeCount) {
        if (isActivityGone()) return;

        if (scanLayout != null && resultLayout != null) {
            scanLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
        }

        WiFiSafeBean.SafeDataBean dataBean = null;

        if (topLayout != null && wifiDetectText != null) {
            // An unsafe result starts the 3-second countdown on the action button; once it ends,
            // the repair is recorded.
            if (unSafeCount > 0) {

                if (safeData.size() > 1) {
                    dataBean = safeData.get(1);
                }
                resultImage.setImageResource(R.mipmap.wifi_safe_unsafe);
                topLayout.setBackgroundColor(Color.parseColor("#FD5243"));

                String title = (dataBean != null && !TextUtils.isEmpty(dataBean.getTitle())) ? dataBean.getTitle() : "当前WiFi状态存在安全风险";
                wifiDetectText.setText(title);
                wifiSafe = false;

                if (actionButton != null) {
                    countdown = 3;
                    actionButton.setTextColor(Color.parseColor("#FD5243"));
                    // With no entry 1, the button reads the built-in repair label, for example
                    // followed by "(3)" before the first tick.
                    String btnText = dataBean != null ? dataBean.getBtn_text() : "立即修复";
                    actionButton.setText(btnText + "(" + countdown + ")");

                    startCountdown(actionButton, btnText);
                }

            } else {

                if (isRepairing) {
                    if (safeData.size() > 2) {
                        dataBean = safeData.get(2);
                    }
                } else {
                    if (safeData.size() > 3) {
                        dataBean = safeData.get(3);
                    }
                }

                resultImage.setImageResource(R.mipmap.wifi_safe_safe);
                topLayout.setBackgroundResource(R.drawable.bg_shape_light_blue1);

                String title = (dataBean != null && !TextUtils.isEmpty(dataBean.getTitle())) ? dataBean.getTitle() : "当前WiFi状态安全";
                wifiDetectText.setText(title);

                wifiSafe = true;

                if (actionButton != null) {
                    actionButton.setTextColor(Color.parseColor("#3882FF"));
                    actionButton.setText(dataBean != null ? dataBean.getBtn_text() : "完成");
                }

                // After a repair the flow ends here: no ad is inserted and no skip callback is
                // sent.
                if (isRepairing) return;

                // After a half-second delay, the ad row is added above the results, the caller is
                // told through onSkip, and the guide event is sent if enabled.
                TaskDispatcher.postDelayed(new Task() {
                    @Override
                    public void run() {
                        if (isActivityGone()) return;
                        insertBannerAd();
                        if (callback != null) {
                            callback.onSkip();
                        }
                        if (showGuide) {
                            EventBus.getDefault().post(new GuideEnableEvent("KEY_WIFI_GUIDE_0"));
                        }
                    }
                }, 500);

            }
        }

        // Rebinds every row so status changes made during detection show with the result, then
        // returns to the top.
        if (multiTypeAdapter != null) {
            multiTypeAdapter.notifyDataSetChanged();
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * The index is a position in items; once insertBannerAd has run, the ad occupies position 0
     * and the check items move down by one.
     */
    public void refreshItem(int index) {
        if (isActivityGone()) return;
        if (multiTypeAdapter != null) {
            multiTypeAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Returns a value from start up to end minus 1; when start equals end it always returns start.
     */
    private int randomBetween(int start, int end) {
        return start + (int) (Math.random() * (end - start));
    }

    /**
     * Ticks every 1000 ms over 3500 ms. Each tick shows the current countdown and then decrements
     * it, so the label steps down from 3, and onFinish always writes "(0)".
     */
    private void startCountdown(final TextView textView, final String title) {
        if (countingDown) {
            return;
        }

        cancelTimer();

        countingDown = true;
        countDownTimer = new CountDownTimer(3500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(title + "(" + countdown + ")");
                countdown--;
            }

            @Override
            public void onFinish() {
                textView.setText(title + "(0)");
                cancelTimer();
                //倒计时结束后记录为已修复
                isRepairing = true;
                if (WifiUtils.isWifiConnected(activity)) {
                    repairDb.insert(new WiFiRepairBean(WifiUtils.getBssid(activity), System.currentTimeMillis(), 1));
                    if (callback != null) {
                        callback.onFinish();
                    }
                    if (showGuide) {
                        EventBus.getDefault().post(new GuideEnableEvent("KEY_WIFI_GUIDE_0"));
                    }
                } else {
                    ToastUtils.show("请开启WiFi后再进行检查！");
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Starts a scan after 300 ms, and only if the activity is still alive when the delay ends.
     */
    public void scheduleLoadItems() {
        TaskDispatcher.postDelayed(new Task() {
            @Override
            public void run() {
                if (isActivityGone()) return;
                loadItems();
            }
        }, 300);
    }

    /**
     * Called back by the WifiMonitor created in initViews; any index other than the two known ones
     * leaves the panels as they are.
     */
    @Override
    public void onIndexSelected(int index) {
        if (noWifiLayout == null || wifiLayout == null) {
            return;
        }

        switch (index) {
            case WifiMonitor.INDEX_WIFI:
                noWifiLayout.setVisibility(View.GONE);
                wifiLayout.setVisibility(View.VISIBLE);
                break;

            case WifiMonitor.INDEX_NO_WIFI:
                noWifiLayout.setVisibility(View.VISIBLE);
                wifiLayout.setVisibility(View.GONE);
                break;
        }

    }
}
