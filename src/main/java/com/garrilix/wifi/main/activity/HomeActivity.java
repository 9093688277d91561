/*
 * Runs the home screen: a tabbed ViewPager built from the remote config in AppConfigHolder, plus
 * the wiring for the reward presenter, update checks, a bound PollingService, ad presenters and
 * the notification bar. onCreate builds the tabs, routes the launching intent through
 * handleJumpPage, schedules the update check, registers with EventBus and binds the service.
 * onDestroy unregisters, unbinds and releases them. Main-thread EventBus handlers let other
 * screens switch tabs, show the guide, start red packet requests, trigger updates or exit. The
 * static pendingDialogState is shared with the red packet dialogs and the guide, and it decides
 * when the update check may run again.
 */
package com.garrilix.wifi.main.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.binioter.guideview.GuideBuilder;
import com.binioter.guideview.jprnw;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.thread.Task;
import com.garrilix.thread.TaskDispatcher;
import com.garrilix.wifi.R;
import com.garrilix.wifi.adapter.TabsPagerAdapter;
import com.garrilix.wifi.bean.AppConfigBean;
import com.garrilix.wifi.bean.AppUpdateEvent;
import com.garrilix.wifi.bean.BatteryChangeEvent;
import com.garrilix.wifi.bean.DpRewardEvent;
import com.garrilix.wifi.bean.ExitAppEvent;
import com.garrilix.wifi.bean.FloatOpenPerEvent;
import com.garrilix.wifi.bean.FlowNetEvent;
import com.garrilix.wifi.bean.GuideFinishEvent;
import com.garrilix.wifi.bean.HomeViewPageEvent;
import com.garrilix.wifi.bean.LogoutEvent;
import com.garrilix.wifi.bean.NewUserRedPacketEvent;
import com.garrilix.wifi.bean.PowerGoldEvent;
import com.garrilix.wifi.bean.RefreshHomeEvent;
import com.garrilix.wifi.bean.ShowGuideEvent;
import com.garrilix.wifi.dialog.fragment.AppStopDialogFragment;
import com.garrilix.wifi.dialog.fragment.DoubleRedPacketDialogFragment;
import com.garrilix.wifi.dialog.fragment.NewUserDialog;
import com.garrilix.wifi.dialog.fragment.PermissionDialogFragment;
import com.garrilix.wifi.dialog.model.NewUserRedPacketModel;
import com.garrilix.wifi.listener.CallbackListener;
import com.garrilix.wifi.listener.ErrorListener;
import com.garrilix.wifi.listener.RedPacketListener;
import com.garrilix.wifi.main.model.ActionReporter;
import com.garrilix.wifi.main.model.AppConfigHolder;
import com.garrilix.wifi.main.model.DoubleRedPacketModel;
import com.garrilix.wifi.main.model.StartupLoader;
import com.garrilix.wifi.main.service.PollingService;
import com.garrilix.wifi.main.view.WifiTaskGuideFive;
import com.garrilix.wifi.main.view.tab.AlphaTabsIndicator;
import com.garrilix.wifi.msdk.AdCodeIds;
import com.garrilix.wifi.msdk.DramaSdkManager;
import com.garrilix.wifi.msdk.presenter.AdLoader;
import com.garrilix.wifi.msdk.presenter.BannerAdPresenter;
import com.garrilix.wifi.msdk.presenter.VideoPresenter;
import com.garrilix.wifi.detect.presenter.RewardPresenter;
import com.garrilix.wifi.notification.NotificationChannelHelper;
import com.garrilix.wifi.notification.NotificationHelper;
import com.garrilix.wifi.update.AppUpdatePresenter;
import com.garrilix.wifi.utils.AppInitializer;
import com.garrilix.wifi.utils.AppStateUtils;
import com.garrilix.wifi.utils.DateUtils;
import com.garrilix.wifi.utils.PrefUtils;
import com.garrilix.wifi.utils.DeviceUtils;
import com.garrilix.wifi.utils.StatisticsHelper;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.SystemPropUtils;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.v.sample.CengNetActivity;
import com.garrilix.wifi.v.sample.SpeedActivity;
import com.garrilix.wifi.v.sample.SpeedUpActivity;
import com.garrilix.wifi.v.sample.WiFiCoolActivity;
import com.garrilix.wifi.view.FloatOpenPreView;
import com.garrilix.wifi.web.X5WebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeActivity extends BaseFragmentActivity implements RedPacketListener, ViewPager.OnPageChangeListener {
    /**
     * Values of the "JumpPage" intent extra that handleJumpPage matches. JUMP_HOME_KEY is also the
     * default when that extra is absent from a non-empty extras bundle.
     */
    public static String JUMP_HOME_KEY = "toHome";
    public static String JUMP_SPEED_UP_KEY = "toSJJS";//手机加速
    public static String JUMP_WIFI_COOL_KEY = "toSJJW"; //手机降温
    public static String JUMP_SPEED_KEY = "toWLCS"; //网络测速
    public static String JUMP_CENG_NET_KEY = "toFCW";  //蹭网检测
    /**
     * handleJumpPage has no branch for this value, so it falls to the default case, which shows
     * notification 0 and selects the main page.
     */
    public static String JUMP_LL_TAB_KEY = "toLLTab";  //流量tab
    public static String EXTRA_TO_LL_TAB = JUMP_LL_TAB_KEY;
    /** Set once the home screen has been created in this process. */
    public static boolean isCreated;
    /**
     * Shared by all instances. 0 means nothing pending, 1 means a new-user or double red packet
     * dialog is up, and 5 means guide 5 has not yet been marked shown. Any value other than 0
     * holds back the update dialog (AppUpdatePresenter) and its check in onResume.
     */
    public static int pendingDialogState = 0;
    /**
     * Built in onCreate with showVideoTab and drawWidget. It is also registered as a page-change
     * listener on the pager, ahead of this activity.
     */
    public TabsPagerAdapter pagerAdapter;
    /**
     * Bound to the pager in onCreate. onHomeViewPageEvent reaches the pager through it, and
     * showGuide anchors the guide to its child at index 4.
     */
    public AlphaTabsIndicator tabIndicator;
    /**
     * Created only when initRewardPresenter finds DateUtils.hasRunToday(8) false. It may stay null
     * for the whole life of the activity, so every use checks for null first.
     */
    public RewardPresenter rewardPresenter;
    /**
     * Created lazily by initUpdateApp. Its pendingUpdate flag is what lets onResume retry the
     * check.
     */
    public AppUpdatePresenter updatePresenter;
    public FloatOpenPreView floatPreView;
    /**
     * Static. It is true when the config's video tab value is 0, and it is set in onCreate before
     * the adapter and indicator are built from it.
     */
    public static boolean showVideoTab = false;
    /**
     * Created lazily by onNewUserRedPacketEvent for the plain, non-double request, then reused.
     */
    public NewUserRedPacketModel redPacketPresenter;
    /**
     * Created on first show and reused on later shows. Its dismiss listener resets
     * pendingDialogState.
     */
    public DoubleRedPacketDialogFragment doubleRedPacketDialog;
    public NewUserDialog newUserDialog;
    /**
     * Filled by onRedPacketReceived and passed to the double request in onNewUserRedPacketEvent.
     * It stays empty until a red packet has been received.
     */
    public String deviceId = "";
    /**
     * Used both as the log tag and as the fragment tag for the stop and permission dialogs.
     */
    public String logTag = "JLHomeActivity";
    public PermissionDialogFragment permissionDialog;
    /**
     * Wall-clock milliseconds of the back press that last showed the exit toast. A second press
     * within 2000 ms of it leaves the screen.
     */
    public long lastBackPressTime = 0;
    /**
     * Stays null when the config's video tab value is 1, because initDrawWidget returns early. The
     * adapter receives it either way.
     */
    public IDPWidget drawWidget;
    public ActionReporter actionReporter;
    /**
     * Set in onStop and never cleared. After the first stop, every onResume may retry a pending
     * update.
     */
    public boolean wasStopped;//是否执行过onStop
    /**
     * Null until onServiceConnected and again after a disconnect. onBatteryChangeEvent drops
     * events while it is null.
     */
    public PollingService pollingService; // PollingService 实例
    public ServiceConnection pollingConnection; // Service 连接对象
    public static boolean appActive = true;
    /**
     * Static, so it spans instances. showGuide returns at once while it is true.
     */
    public static boolean guideShowing = false;  //引导是否正在展示

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    /**
     * Opens InnerSplashActivity with splash type 13 when the selected tab's DateUtils.hasRunToday
     * check reports false, then writes today's key to Hawk under that tab's key. With video tab
     * value 0 the pages shift by one: position 2 uses check 20 and KEY_HOME_TAB_VIDEO, position 3
     * uses 21 and KEY_HOME_TAB_CCY, and position 4 uses 22 and KEY_HOME_TAB_ME. Otherwise position
     * 2 uses 21 and position 3 uses 22. For example, with video tab value 1, selecting position 3
     * checks 22 and stores KEY_HOME_TAB_ME. Position 0 opens nothing.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            if (!DateUtils.hasRunToday(19)) {
                Intent in = new Intent(this, InnerSplashActivity.class);
                in.putExtra(InnerSplashActivity.EXTRA_SPLASH_TYPE, 13);
                startActivity(in);
                Hawk.put("KEY_HOME_TAB_WIFI", DateUtils.getTodayKey());
            }
        } else if (position == 2) {
            if (AppConfigHolder.config.getVideoTab() == 0) {
                if (!DateUtils.hasRunToday(20)) {
                    Intent in = new Intent(this, InnerSplashActivity.class);
                    in.putExtra(InnerSplashActivity.EXTRA_SPLASH_TYPE, 13);
                    startActivity(in);
                    Hawk.put("KEY_HOME_TAB_VIDEO", DateUtils.getTodayKey());
                }
            } else {
                if (!DateUtils.hasRunToday(21)) {
                    Intent in = new Intent(this, InnerSplashActivity.class);
                    in.putExtra(InnerSplashActivity.EXTRA_SPLASH_TYPE, 13);
                    startActivity(in);
                    Hawk.put("KEY_HOME_TAB_CCY", DateUtils.getTodayKey());
                }
            }
        } else if (position == 3) {
            if (AppConfigHolder.config.getVideoTab() == 0) {
                if (!DateUtils.hasRunToday(21)) {
                    Intent in = new Intent(this, InnerSplashActivity.class);
                    in.putExtra(InnerSplashActivity.EXTRA_SPLASH_TYPE, 13);
                    startActivity(in);
                    Hawk.put("KEY_HOME_TAB_CCY", DateUtils.getTodayKey());
                }
            }else{
                if (!DateUtils.hasRunToday(22)) {
                    Intent in = new Intent(this, InnerSplashActivity.class);
                    in.putExtra(InnerSplashActivity.EXTRA_SPLASH_TYPE, 13);
                    startActivity(in);
                    Hawk.put("KEY_HOME_TAB_ME", DateUtils.getTodayKey());
                }
            }
        }else if (position == 4) {
            if (!DateUtils.hasRunToday(22)) {
                Intent in = new Intent(this, InnerSplashActivity.class);
                in.putExtra(InnerSplashActivity.EXTRA_SPLASH_TYPE, 13);
                startActivity(in);
                Hawk.put("KEY_HOME_TAB_ME", DateUtils.getTodayKey());
            }
        }
        // The reward presenter follows tab changes only when the video tab value is 0. Position 2
        // attaches it to this activity; any other position resumes it and stores net flow window
        // type 3. The overlay events built here are passed to onHomeOpenPerEvent by a direct call,
        // not through EventBus.
        if (rewardPresenter != null) {
            if (AppConfigHolder.config.getVideoTab() == 0) {
                if(position == 2) {
                    // Overlay permission counts as granted below Android M, on EMUI devices
                    // reporting 8.1.0, or when AppStateUtils says so; the event carries the
                    // negation.
                    boolean permission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                            DeviceUtils.isEmuiDevice() && "8.1.0".equals(SystemPropUtils.getSystemVersion())
                            || AppStateUtils.isPermissionGranted(this);
                    onHomeOpenPerEvent(new FloatOpenPerEvent(!permission));
                }else{
                    onHomeOpenPerEvent(new FloatOpenPerEvent(false));
                    saveNetFlowWindowType();
                }
                if(position == 2){
                    rewardPresenter.attachActivity(this);
                }else{
                    rewardPresenter.onResume();
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * On a day when check 8 has already run, rewardPresenter stays null and every presenter call
     * in this class is skipped. onSaveState(null) runs before the first onResume.
     */
    public final void initRewardPresenter() {
        if (!DateUtils.hasRunToday(8)) {
            // 创建 RewardPresenter 实例
            rewardPresenter = RewardPresenter.getInstance(this);
            rewardPresenter.onSaveState(null);
            rewardPresenter.onResume();
        }
    }

    /**
     * Pins fontScale to 1, so the system font size setting does not scale this activity's text.
     * The configuration is rewritten only when the scale differs from 1.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1f) {
            configuration.fontScale = 1f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
    /**
     * 检查应用状态（禁用提示）
     */
    public final void checkAppStatus() {
        // Status 2 shows a stop dialog with the config's stop URL and keeps the screen open.
        // Status 3 opens that URL in X5WebViewActivity and finishes this activity whether or not
        // the URL is empty. Any other status leaves the screen untouched. onCreate calls this
        // before the pager is built.
        if (AppConfigHolder.config.getApp_status() == 2) {
            String url = AppConfigHolder.config.getApp_stop_url();
            if (!TextUtils.isEmpty(url)) {
                AppStopDialogFragment dialog = AppStopDialogFragment.newInstance();
                if (!dialog.isDialogShowing()) {
                    dialog.showWithUrl(getSupportFragmentManager(), logTag, url);
                }
            }
        } else if (AppConfigHolder.config.getApp_status() == 3) {
            String url = AppConfigHolder.config.getApp_stop_url();
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(this, X5WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", url);
                bundle.putString("Title", "");
                bundle.putString("Task", "H5");
                intent.putExtras(bundle);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * Defers the first update check by 2000 ms after onCreate, through TaskDispatcher, with an
     * empty status.
     */
    public final void postUpdateCheck() {
        TaskDispatcher.postDelayed(new Task() {
            @Override
            public void run() {
                LogUtils.d(logTag, "postUIDelay updateApp");
                initUpdateApp("");
            }
        }, 2000);
    }

    /**
     * On Android M and later, when storage write permission is missing, it asks for that
     * permission with request code 1000 instead of checking. onRequestPermissionsResult then runs
     * the check with an empty status once every entry is granted. Below M the check always runs at
     * once.
     */
    public final void initUpdateApp(String status) {
        LogUtils.e("AppUpdatePresenter", "initUpdateApp " + "");
        if (updatePresenter == null) {
            updatePresenter = new AppUpdatePresenter(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestStoragePermission();
            } else {
                updatePresenter.checkUpdate(status);
            }
        } else {
            updatePresenter.checkUpdate(status);
        }
    }

    /**
     * Returns false at the first denied entry. An empty array yields true, because the loop never
     * runs.
     */
    public final boolean checkPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs only when the config has user data with a non-zero isNew. It seeds the flow and
     * charging gold values in Hawk from the first-time amounts, resets the flow count to 0L, and
     * then schedules the new-user dialog.
     */
    public final void applyNewUserReward() {
        // 1、判断是否要赋值新用户奖励值给金币值
        if (AppConfigHolder.config.getUserData() != null && AppConfigHolder.config.getUserData().getIsNew() != 0) {
            AppConfigBean.UserDataBean userDataBean = AppConfigHolder.config.getUserData();
            Hawk.put("KEY_FLOW_REWARD_GOLD", userDataBean.getFlow_first_gold());
            Hawk.put("KEY_FLOW_COUNT", 0L);
            //电池
            Hawk.put("KEY_POWER_REWARD_GOLD", userDataBean.getRecharge_first_gold());
            showNewUserDialog();
        }
    }

    /**
     * Does nothing unless AppStateUtils.isActive() is true. The permission dialog is built once
     * and reused, and it is shown again only when it is not already showing, so repeated back
     * presses do not stack dialogs.
     */
    public final void showExitDialog() {
        if (AppStateUtils.isActive()) {
            if (permissionDialog == null) {
                permissionDialog = PermissionDialogFragment.newInstance();
                permissionDialog.show(getSupportFragmentManager(), logTag);
            } else {
                if (!permissionDialog.isShowing()) {
                    permissionDialog.show(getSupportFragmentManager(), logTag);
                }
            }
        }
    }

    /**
     * Writes window type 3 under KEY_SHOW_NET_FLOW_WINDOW_TYPE. It is called at startup and on
     * every tab change away from position 2 while the video tab value is 0.
     */
    public final void saveNetFlowWindowType() {
        Hawk.put("KEY_SHOW_NET_FLOW_WINDOW_TYPE", 3);
    }

    /**
     * Looks up the preview view and starts it invisible. onDestroy resets it through
     * hideFloatPreview.
     */
    public final void initFloatPreview() {
        floatPreView = findViewById(R.id.floatOpenPreView);
        floatPreView.setVisibility(View.INVISIBLE);
        saveNetFlowWindowType();
    }

    public final void hideFloatPreview() {
        if (floatPreView != null) {
            floatPreView.reset();
        }
    }

    /**
     * Request code 100 is passed to the permission dialog, which made that request. Code 1000 is
     * the storage request from requestStoragePermission. It runs the update check only when every
     * result is granted and the presenter exists.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            if (permissionDialog != null) {
                permissionDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        if (requestCode == 1000 && checkPermissionsGranted(grantResults)) {
            if (updatePresenter != null) {
                updatePresenter.checkUpdate("");
            }
        }
    }

    /**
     * Order matters here. showVideoTab and drawWidget must be set before the adapter is built from
     * them, and the indicator needs the pager before handleJumpPage can switch tabs.
     * handleJumpPage runs before EventBus registration, but it calls onHomeViewPageEvent directly,
     * so it does not rely on the bus.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static and never reset in this class, so it stays true after this instance is destroyed.
        isCreated = true;
        // Replaces the main thread's policy with one built only with permitNetwork, so code on
        // this thread can make network calls without a StrictMode violation.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
        StrictMode.setThreadPolicy(threadPolicy);
        AppInitializer.init(getApplication(), this);
        setContentView(R.layout.activity_home);
        ViewPager viewPager = findViewById(R.id.view_pager);
        findViewById(R.id.guideView);
        if(AppConfigHolder.config.getVideoTab() == 0){
            showVideoTab = true;
        }else{
            showVideoTab = false;
        }
        // 应用状态判断
        checkAppStatus();
        initDrawWidget();
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), showVideoTab, drawWidget);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so tab fragments are not
        // torn down when switching tabs.
        viewPager.setOffscreenPageLimit(4);
        // Listeners are called in registration order: the adapter first, then this activity.
        viewPager.addOnPageChangeListener(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        tabIndicator = findViewById(R.id.alpha_indicator);
        tabIndicator.setShowTTTKJ(showVideoTab);
        tabIndicator.setViewPager(viewPager);
        pagerAdapter.setIndicator(tabIndicator);
        handleJumpPage();
        postUpdateCheck();
        StatisticsHelper.getInstance().onEvent(this, "count_into_home");
        // 注册EventBus事件
        EventBus.getDefault().register(this);
        applyNewUserReward();
        //初始化视频sdk和广告
        TaskDispatcher.postDelayed(new Task() {
            @Override
            public void run() {
                Log.e(logTag, "VideoPresenter getInstance ... ");
                VideoPresenter.getInstance(HomeActivity.this);
                AdLoader.getInstance(HomeActivity.this);
                BannerAdPresenter.getInstance(HomeActivity.this);
            }
        },600);

        Log.e(logTag, "VideoPresenter Activity onCreate ");
        initFloatPreview();
        // Runs after initFloatPreview. The presenter is resumed at once if it is created here.
        initRewardPresenter();
        // 绑定 PollingService
        bindPollingService();
        new StartupLoader().load();
    }

    /**
     * Returns early when the config's video tab value is 1, leaving drawWidget null. Otherwise it
     * builds the params: full-screen and mix ad code ids from AdCodeIds, progress bar style 2, ad
     * offset 49 and a hidden close button.
     */
    public final void initDrawWidget() {
        if (AppConfigHolder.config.getVideoTab() == 1) {//如果视频tab是显示才让此请求
            return;
        }
        DPWidgetDrawParams params = DPWidgetDrawParams.obtain()
                .adCodeId(AdCodeIds.getFullScreenCodeId())
                .nativeAdCodeId(AdCodeIds.getMixCodeId())
                .progressBarStyle(2)
                .adOffset(49)
                .hideClose(true,null)
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> extraInfo) {
                        LogUtils.d(logTag, "onDPRequestStart");
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> data) {
                        LogUtils.d(logTag, "onDPRequestSuccess");
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraInfo) {
                        LogUtils.d(logTag, "onDPRequestFail");
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> data) {
                        LogUtils.d(logTag, "onDPClickAvatar");
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> data) {
                        LogUtils.d(logTag, "onDPClickAuthorName");
                    }

                    @Override
                    public void onDPClickLike(boolean like, Map<String, Object> data) {
                        LogUtils.d(logTag, "onDPClickLike");
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> data) {
                        LogUtils.d(logTag, "onDPClickComment");
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> data) {
                        LogUtils.d(logTag, "onDPVideoCompletion: ");
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> data) {
                        LogUtils.d(logTag, "onDPVideoPlay");
                        // A video play, and an ad show in the ad listener, both detach the reward
                        // presenter through detachRewardPresenter.
                        detachRewardPresenter();
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> data) {
                        LogUtils.d(logTag, "onDPVideoPause");
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> data) {
                        LogUtils.d(logTag, "onDPVideoContinue");
                    }

                    @Override
                    public void onDPPageChange(int position) {
                        LogUtils.d(logTag, "onDPPageChange: " + position);
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> data) {
                        LogUtils.d(logTag, "onDPVideoOver");
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        LogUtils.d(logTag, "onDPRefreshFinish");
                    }

                    @Override
                    public void onDPClose() {
                        LogUtils.d(logTag, "onDPClose");
                    }
                })
                .adListener(new IDPAdListener() {
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {

                        LogUtils.d(logTag, "onDPAdRequest map = " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        LogUtils.d(logTag, "onDPAdRequestSuccess map = " + map.toString());
                    }

                    @Override
                    public void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
                        LogUtils.d(logTag, "onDPAdRequestFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        LogUtils.d(logTag, "onDPAdShow map = " + map.toString());
                        detachRewardPresenter();
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        LogUtils.d(logTag, "onDPAdFillFail map = " + map.toString());
                    }

                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        LogUtils.d(logTag, "onDPAdClicked map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        LogUtils.d(logTag, "onDPAdPlayStart map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        LogUtils.d(logTag, "onDPAdPlayContinue map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        LogUtils.d(logTag, "onDPAdPlayPause map = " + map.toString());
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        LogUtils.d(logTag, "onDPAdPlayComplete map = " + map.toString());
                    }
                });
        // DramaSdkManager builds the widget from these params. onCreate hands the result to
        // TabsPagerAdapter.
        this.drawWidget = DramaSdkManager.getInstance().createDrawWidget(params);
    }

    /**
     * Leaves the presenter detached until something calls rewardPresenter.onResume again:
     * onResume, a tab change with video tab value 0, or the delayed task in onDpRewardEvent.
     */
    public final void detachRewardPresenter() {
        if (rewardPresenter != null) {
            rewardPresenter.onDetach();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e(logTag, "VideoPresenter Activity onResume ");
        // The reading count goes on when the home screen comes back.
        if (rewardPresenter != null) {
            rewardPresenter.onResume();
        }
        // Retries only when a check left pendingUpdate set, the activity has been stopped at least
        // once, and pendingDialogState is 0. The first resume after onCreate never retries,
        // because wasStopped is still false.
        if (updatePresenter != null && updatePresenter.pendingUpdate) {
            if (wasStopped && pendingDialogState == 0) {
                LogUtils.d(logTag, "onResume mUpdatePresenter");
                initUpdateApp("");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks that a stop happened, which onResume requires before it retries a pending update.
        wasStopped = true;
        LogUtils.d(logTag, "onStop mUpdatePresenter");
        // The reading count pauses while the home screen is away.
        if (rewardPresenter != null) {
            rewardPresenter.onStop();
        }
    }

    /**
     * TargetApi M because Activity.requestPermissions exists only from API 23. The caller reaches
     * it only on M and later. Request code 1000 matches the branch in onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        }
    }

    /**
     * 绑定 PollingService
     */
    public final void bindPollingService() {
        // The connection object is created once and reused, so onDestroy unbinds the same instance
        // that was bound. BIND_AUTO_CREATE creates the service if it is not running.
        Intent serviceIntent = new Intent(this, PollingService.class);
        if (pollingConnection == null) {
            pollingConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The cast holds only if PollingService returns a PollingBinder from onBind.
                    // Otherwise a ClassCastException is thrown here.
                    PollingService.PollingBinder binder = (PollingService.PollingBinder) service;
                    // 获取到 PollingService 实例
                    pollingService = binder.getService();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // PollingService 在连接断开时被调用
                    pollingService = null;
                }
            };
        }
        bindService(serviceIntent, pollingConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        // EventBus unregistration pairs with the register call in onCreate. Without it the bus
        // would keep delivering events to this destroyed activity. stopService after unbinding
        // also ends the service if it was started, not just bound.
        super.onDestroy();
        hideFloatPreview();
        if (rewardPresenter != null) {
            rewardPresenter.onDestroy();
        }

        // 取消注册EventBus事件
        EventBus.getDefault().unregister(this);
        if (pollingConnection != null) {
            unbindService(pollingConnection);
        }
        Intent pollingIntent = new Intent(this, PollingService.class);
        stopService(pollingIntent);
        VideoPresenter.getInstance(HomeActivity.this).release();
        AdLoader.getInstance(HomeActivity.this).destroy();
        BannerAdPresenter.getInstance(HomeActivity.this).destroy();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because handleJumpPage reads getIntent(). Without it the old
        // launch intent would be replayed.
        setIntent(intent);
        // 处理新的 Intent 数据
        handleJumpPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 10019 shows the guide after 200 ms, whatever the result code.
        if (requestCode == 10019) {
            TaskDispatcher.postDelayed(new Task() {
                @Override
                public void run() {
                    showGuide();
                }
            }, 200);
        }
    }

    /**
     * Starts the matching tool screen and shows the notification bar with an index for each
     * target: home 1, SpeedUpActivity 2, WiFiCoolActivity 3, SpeedActivity 4, CengNetActivity 0.
     * Any other value shows 0 and selects the main tab. With no extras it only shows notification
     * 0 and keeps the current tab. For example, JumpPage "toSJJW" starts WiFiCoolActivity and
     * shows index 3.
     */
    public final void handleJumpPage() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            String jumpPage = intent.getExtras().getString("JumpPage", JUMP_HOME_KEY);
            if (JUMP_HOME_KEY.equals(jumpPage)) {
                showNotification(1);
                onHomeViewPageEvent(new HomeViewPageEvent(HomeViewPageEvent.HOME_MAIN_PAGE));
            } else if (JUMP_SPEED_UP_KEY.equals(jumpPage)) {
                startActivity(new Intent(this, SpeedUpActivity.class));
                showNotification(2);
            } else if (JUMP_WIFI_COOL_KEY.equals(jumpPage)) {
                startActivity(new Intent(this, WiFiCoolActivity.class));
                showNotification(3);
            } else if (JUMP_SPEED_KEY.equals(jumpPage)) {
                startActivity(new Intent(this, SpeedActivity.class));
                showNotification(4);
            } else if (JUMP_CENG_NET_KEY.equals(jumpPage)) {
                startActivity(new Intent(this, CengNetActivity.class));
                showNotification(0);
            } else {
                showNotification(0);
                onHomeViewPageEvent(new HomeViewPageEvent(HomeViewPageEvent.HOME_MAIN_PAGE));
            }
        } else {
            showNotification(0);
        }
    }

    @Override
    public void onBackPressed() {
        // When the remind dialog is turned off and the user is logged in, the first press shows a
        // toast and records the time, and a second press within 2000 ms does the default back
        // action. Presses at 10000 and 11500 ms leave the screen, while presses at 10000 and 12500
        // ms show the toast twice. In every other case the permission dialog from showExitDialog
        // is shown instead.
        if (Hawk.get("KEY_NO_SHOW_REMIND_DIALOG", false) && AppStateUtils.isLoggedIn()) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showToast(R.string.biz_exit_app);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        } else {
            showExitDialog();
        }
    }

    @Override
    public void onRedPacketError(String errMsg) {
        LogUtils.d(logTag, "errMsg = " + errMsg);
    }

    /**
     * Stores the device id for a later double request and schedules the double red packet dialog.
     * The gold amount is only logged.
     */
    @Override
    public void onRedPacketReceived(int gold, String did) {
        deviceId = did;
        LogUtils.d(logTag, "did = " + did + " gold = " + gold);
        showDoubleRedPacketDialog();
    }

    /**
     * Runs 500 ms later, after checking again that the activity is alive and the config has user
     * data. The dialog appears only when AppStateUtils.shouldShowNewUser() is true, and it uses an
     * empty amount when money is missing.
     */
    public final void showNewUserDialog() {
        TaskDispatcher.postDelayed(new Task() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (null == AppConfigHolder.config.getUserData()) {
                    return;
                }
                String money = AppConfigHolder.config.getUserData().getMoney();
                if (TextUtils.isEmpty(money)) {
                    money = "";
                }
                if (AppStateUtils.shouldShowNewUser()) {
                    // Set before the dialog shows, so an onResume that comes first does not start
                    // the update check.
                    pendingDialogState = 1;
                    if (newUserDialog == null) {
                        newUserDialog = NewUserDialog.newInstance();
                        newUserDialog.showWithAmount(getSupportFragmentManager(), "NewUserDialog", money);
                    } else {
                        newUserDialog.showWithAmount(getSupportFragmentManager(), "NewUserDialog", money);
                    }
                    if (AppConfigHolder.config.getUserData() != null) {
                        // Clears isNew on the in-memory config, so a later applyNewUserReward on
                        // the same config does nothing.
                        AppConfigHolder.config.getUserData().setIsNew(0);
                    }
                    // The dismiss notice arrives through ErrorListener.onError. When the double
                    // red packet switch is 0, no double dialog follows, so the update check and a
                    // home refresh run here instead.
                    newUserDialog.setDismissListener(new ErrorListener() {
                        @Override
                        public void onError(int errCode, String errMsg) {
                            pendingDialogState = 0;
                            if (AppConfigHolder.config.getNuser_double_red_packet() == 0) {
                                initUpdateApp("");
                                TaskDispatcher.postDelayed(new Task() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
                                    }
                                }, 200);
                            }
                        }
                    });
                }
            }
        }, 500);
    }

    /**
     * Skipped when KEY_SHOW_NOTIFICATION_BAR is false; the default is true. Below Android N the
     * legacy path is used. On O and later a channel is created first, because from O a
     * notification needs a channel to be shown.
     */
    public final void showNotification(int index) {
        if (Hawk.get("KEY_SHOW_NOTIFICATION_BAR", true)) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationHelper helper = NotificationHelper.getInstance();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                helper.showLegacyNotification(this, notificationManager, index);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannelHelper.createChannel(this);
                }
                helper.showNotification(this, notificationManager, index);
            }
        }
    }

    /**
     * A double event asks for the reward to be doubled, using the stored sid and the deviceId from
     * onRedPacketReceived, which is empty if no red packet was received. On success it posts a
     * home refresh after 200 ms. A plain event sends the new-user request through a lazily built
     * model that is given this activity, a RedPacketListener. In either case an open new-user
     * dialog is dismissed allowing state loss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUserRedPacketEvent(NewUserRedPacketEvent event) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (null == event) {
            return;
        }
        String sid = PrefUtils.getString("sid", this);
        if (event.isDouble()) {
            DoubleRedPacketModel model = new DoubleRedPacketModel(new CallbackListener() {
                @Override
                public void onCallbackError(String errMsg, int status) {
                    LogUtils.d(logTag, "新人红包翻倍失败 errMsg " + errMsg + " status = " + status);
                }

                @Override
                public void onCallbackResult(Object data, int status) {
                    // Checked again because the server reply can arrive after the activity has
                    // finished.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    TaskDispatcher.postDelayed(new Task() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
                        }
                    }, 200);
                    LogUtils.d(logTag, "新人红包翻倍成功 ");
                }
            });
            model.requestDouble(sid, deviceId, "");
        } else {
            if (null == redPacketPresenter) {
                redPacketPresenter = new NewUserRedPacketModel(this);
            }
            redPacketPresenter.sendRequest(sid);
        }
        if (newUserDialog != null && newUserDialog.isShowing()) {
            newUserDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Type 2 pauses the reward presenter and resumes it 400 ms later, after checking the activity
     * and presenter again. Type 1 reports the event's aid through the presenter. Other types are
     * ignored, as is every event while the presenter is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDpRewardEvent(DpRewardEvent event) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (null == event) {
            return;
        }
        if (rewardPresenter == null) {
            return;
        }
        if (event.getType() == 2) {
            rewardPresenter.onStop();
            TaskDispatcher.postDelayed(new Task() {
                @Override
                public void run() {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    if (null == rewardPresenter) {
                        return;
                    }
                    rewardPresenter.onResume();
                }
            }, 400);
        } else if (event.getType() == 1) {
            rewardPresenter.reportEvent(event.getAid());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGuideEvent(ShowGuideEvent event) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (null == event) {
            return;
        }
        showGuide();
    }

    public final void showGuide() {

        // Returns at once while a guide is up or once the skip flag is set. After that, the guide
        // runs only if the config's user_guid_switch, split on "_", contains the item "4". For
        // example, "1_4_7" enables it, while "14" does not.
        if (guideShowing || isDestroyed() || isFinishing()) {
            return;
        }
        if (Hawk.get("KEY_WIFI_GUIDE_SKIP", false)) {
            return;
        }
        String guide = AppConfigHolder.config.getUser_guid_switch();
        if (TextUtils.isEmpty(guide)) {
            return;
        }
        String[] result = guide.split("_");
        if (0 == result.length) {
            return;
        }
        boolean isGuide = false;
        for (String item : result) {
            if (item.equals("4")) {
                isGuide = true;
                break;
            }
        }
        // More than four children are required so that getChildAt(4) exists. KEY_WIFI_GUIDE_5
        // blocks any second showing.
        if (isGuide && !Hawk.get("KEY_WIFI_GUIDE_5", false) && null != tabIndicator && tabIndicator.getChildCount() > 4) {
            // Held while the guide shows; its dismissal clears it.
            pendingDialogState = 5;
            View view = tabIndicator.getChildAt(4);
            GuideBuilder builder = new GuideBuilder();
            builder.pbmregw(view)
                    .pbnwr(220)
                    .nwrn(0)
                    .pgjm(true)
                    .prep(1)
                    .pgnwg(new GuideBuilder.nwnwpb() {
                        @Override
                        public void pbnwr() {
                            guideShowing = true;
                        }

                        // On dismissal the guide is marked skipped and the screen switches to the
                        // me page. 200 ms later GuideFinishEvent is posted for other subscribers.
                        @Override
                        public void onDismiss() {
                            guideShowing = false;
                            pendingDialogState = 0;
                            Hawk.put("KEY_WIFI_GUIDE_SKIP", true);
                            onHomeViewPageEvent(new HomeViewPageEvent(HomeViewPageEvent.HOME_ME_PAGE));//引导结束跳转我的页面
                            TaskDispatcher.postDelayed(new Task() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new GuideFinishEvent());//引导页结束
                                }
                            }, 200);
                        }

                        @Override
                        public void gzsd() {
                            // Sets the same skip flag as onDismiss, so showGuide returns early
                            // from then on.
                            Hawk.put("KEY_WIFI_GUIDE_SKIP", true);
                        }

                        @Override
                        public void nwnwpb() {
                        }
                    })
                    .gzsd(new WifiTaskGuideFive());
            jprnw controller = builder.nwnwpb();
            controller.bgprp(true);
            controller.nwbqjbw(this);
            // Written right after the guide is launched, not on dismissal, so the guide never
            // shows a second time even if it was not finished. The action is then reported with
            // item "4".
            Hawk.put("KEY_WIFI_GUIDE_5", true);
            if (null == actionReporter) {
                actionReporter = new ActionReporter();
            }
            actionReporter.report(PrefUtils.getString("sid", this), "4");
        }
    }

    /**
     * 收到APP更新弹窗事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppUpdateEvent(AppUpdateEvent event) {
        // An event with isUpdate true runs the update check 2000 ms later with status "3". This
        // path does not look at pendingDialogState.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (null == event) {
            return;
        }
        if (event.isUpdate()) {
            LogUtils.d(logTag, "onAppUpdateEvent mUpdatePresenter");
            TaskDispatcher.postDelayed(new Task() {
                @Override
                public void run() {
                    initUpdateApp("3");
                }
            }, 2000);
        }
    }

    /**
     * 收到退出APP事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitAppEvent(ExitAppEvent event) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (null == event) {
            return;
        }
        // isExit true finishes at once. False shows the permission dialog after 300 ms.
        if (event.isExit()) {
            finish();
            LogUtils.e(logTag, "ExitAppEvent");
        } else {
            TaskDispatcher.postDelayed(new Task() {
                @Override
                public void run() {
                    showExitDialog();
                }
            }, 300);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeOpenPerEvent(FloatOpenPerEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlowNetEvent(FlowNetEvent event) {
       
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeGoldEvent(PowerGoldEvent event) {
    }

    /**
     * A charger plugged in (code 1) starts the service's charging gold with the config's user data;
     * unplugged (code 3) stops it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChangeEvent(BatteryChangeEvent event) {
        // Events that arrive before the service connects, or while the config has no user data,
        // are dropped, not queued.
        if (pollingService == null || AppConfigHolder.config.getUserData() == null) {
            return;
        }
        if (event.getCode() == 1) {
            AppConfigBean.UserDataBean userData = AppConfigHolder.config.getUserData();
            pollingService.setPowerData(userData.getPower_max_gold(), userData.getPower_second());
        } else if (event.getCode() == 3) {
            pollingService.setPowerStarted(false);
        }
    }

    /**
     * 收到显示某个tab事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeViewPageEvent(HomeViewPageEvent event) {
        // Switches to the event's position without a smooth scroll. When the position changes,
        // onPageSelected runs for it too, so a jump can open that tab's splash.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (null == event) {
            return;
        }
        if (null == tabIndicator) {
            return;
        }
        if (null == tabIndicator.getViewPager()) {
            return;
        }
        tabIndicator.getViewPager().setCurrentItem(event.getPosition(), false);
        LogUtils.e(logTag, "onHomeViewPageEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEventEvent(LogoutEvent event) {
        // Any non-null logout event finishes this screen.
        if (null == event) {
            return;
        }
        finish();
    }


    /**
     * Runs 200 ms later and shows nothing when the config is missing, its double red packet switch
     * is 0, it has no user data, or AppStateUtils.shouldShowNewUser() is false. Like the new-user
     * dialog, it sets pendingDialogState to 1 while shown.
     */
    public final void showDoubleRedPacketDialog() {
        TaskDispatcher.postDelayed(new Task() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (null == AppConfigHolder.config) {
                    return;
                }
                if (AppConfigHolder.config.getNuser_double_red_packet() == 0) {
                    return;
                }
                if (null == AppConfigHolder.config.getUserData()) {
                    return;
                }
                String money = AppConfigHolder.config.getUserData().getMoney();
                if (TextUtils.isEmpty(money)) {
                    money = "";
                }
                if (AppStateUtils.shouldShowNewUser()) {
                    pendingDialogState = 1;
                    if (doubleRedPacketDialog == null) {
                        doubleRedPacketDialog = DoubleRedPacketDialogFragment.newInstance();
                        doubleRedPacketDialog.showDialog(getSupportFragmentManager(), "DoubleRedPacket", money);
                    } else {
                        doubleRedPacketDialog.showDialog(getSupportFragmentManager(), "DoubleRedPacket", money);
                    }
                    doubleRedPacketDialog.setDismissListener(new ErrorListener() {
                        @Override
                        public void onError(int errCode, String errMsg) {
                            // Dismissal clears pendingDialogState, runs the update check at once
                            // and posts a home refresh after 200 ms. The update dialog therefore
                            // comes after the last red packet dialog.
                            pendingDialogState = 0;
                            initUpdateApp("");
                            TaskDispatcher.postDelayed(new Task() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
                                }
                            }, 200);
                        }
                    });
                }
            }
        }, 200);
    }
}
