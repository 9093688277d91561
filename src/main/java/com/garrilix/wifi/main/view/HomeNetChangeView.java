/*
 * Builds and runs a home screen list: it inflates a layout that holds a pull-to-refresh
 * RecyclerView backed by a MultiTypeAdapter. onCreate registers with EventBus, listens for
 * connectivity broadcasts, binds PollingService and asks the presenter for data, and onDestroy
 * undoes each of these. onHomeDataLoaded picks entries from a raw list in a fixed order into the
 * shared items list, which the adapter, the countdown timer, the EventBus handlers and the guide
 * chain then read and update by index. The guide chain runs security check, then coin pool, then
 * red packet, then a ShowGuideEvent, and skips any step that a remote switch string or a stored
 * Hawk flag turns off.
 */
package com.garrilix.wifi.main.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.msdk.adapter.util.WeakHandler;
import com.garrilix.base.PullRefreshLayout;
import com.garrilix.base.XLinearLayoutManager;
import com.garrilix.thread.Task;
import com.garrilix.thread.TaskDispatcher;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.ATMTaskInfo;
import com.garrilix.wifi.bean.FlowExchangeBean;
import com.garrilix.wifi.bean.FlowNetEvent;
import com.garrilix.wifi.bean.FlowRewardBean;
import com.garrilix.wifi.bean.GoldEvent;
import com.garrilix.wifi.bean.GoldUpdateEvent;
import com.garrilix.wifi.bean.GuideFinishEvent;
import com.garrilix.wifi.bean.HomeImageTask;
import com.garrilix.wifi.bean.HomeLotteryTask;
import com.garrilix.wifi.bean.HomeMainSignBean;
import com.garrilix.wifi.bean.HomeMainUserDataBean;
import com.garrilix.wifi.bean.HomeMainUserInfo;
import com.garrilix.wifi.bean.HomeMeDivider;
import com.garrilix.wifi.bean.HomeSignTask;
import com.garrilix.wifi.bean.HomeTask;
import com.garrilix.wifi.bean.HomeTaskCategoryTitle;
import com.garrilix.wifi.bean.HomeToolImageTask;
import com.garrilix.wifi.bean.HomeUpdateFloatViewEvent;
import com.garrilix.wifi.bean.HomeWifi;
import com.garrilix.wifi.bean.MainHeaderTaskBean;
import com.garrilix.wifi.bean.NetworkChangeEvent;
import com.garrilix.wifi.bean.ShowGuideEvent;
import com.garrilix.wifi.bean.SignRewardBean;
import com.garrilix.wifi.bean.VideoTaskInfo;
import com.garrilix.wifi.listener.RedPacketListener;
import com.garrilix.wifi.listener.SignInListener;
import com.garrilix.wifi.listener.SignInResultListener;
import com.garrilix.wifi.listener.SignTaskListener;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.main.model.AppConfigHolder;
import com.garrilix.wifi.main.presenter.HomePresenter;
import com.garrilix.wifi.main.receiver.NetworkChangingReceiver;
import com.garrilix.wifi.main.service.PollingService;
import com.garrilix.wifi.main.view.binder.ATMTaskInfoBinder;
import com.garrilix.wifi.main.view.binder.HomeImageTaskBinder;
import com.garrilix.wifi.main.view.binder.HomeLotteryTaskBinder;
import com.garrilix.wifi.main.view.binder.HomeMainUserInfoBinder;
import com.garrilix.wifi.main.view.binder.HomeMeDividerBinder;
import com.garrilix.wifi.main.view.binder.HomeTaskBinder;
import com.garrilix.wifi.main.view.binder.HomeTaskCategoryTitleBinder;
import com.garrilix.wifi.main.view.binder.HomeToolImageTaskBinder;
import com.garrilix.wifi.main.view.binder.HomeWifiBinder;
import com.garrilix.wifi.main.view.binder.VideoTaskInfoBinder;
import com.garrilix.wifi.msdk.presenter.WallAdPresenter;
import com.garrilix.wifi.utils.AppStateUtils;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.NumberUtils;
import com.garrilix.wifi.utils.UrlUtils;
import com.garrilix.wifi.utils.WifiUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页列表View
 */
public class HomeNetChangeView implements
        WeakHandler.IHandler, PullRefreshLayout.OnRefreshListener, RedPacketListener, SignInResultListener, SignTaskListener {
    public String TAG = "HomeNetSpeedNewView";
    public final Activity activity;
    public RelativeLayout rootView;
    /**
     * The WeakHandler calls back into handleMsg, which handles no messages; onDestroy clears
     * whatever is still queued on it.
     */
    public final WeakHandler handler = new WeakHandler(this);
    public RecyclerView recyclerView;
    public TextView emptyView;
    public ProgressBar loadingBar;
    /**
     * Rebuilt in place by onHomeDataLoaded and handed to the adapter as the same object, so later
     * edits to it are what the list shows. Index 0 is always the HomeMainUserInfo header after a
     * successful load, which is why several handlers simply redraw position 0.
     */
    public List<Object> items = new ArrayList<>();
    public MultiTypeAdapter adapter;
    public HomePresenter presenter;
    public XLinearLayoutManager layoutManager;
    public WallAdPresenter adPresenter;
    public HomeMainUserInfo userInfo;
    public PollingService pollingService;
    public ServiceConnection serviceConnection;
    public NetworkChangingReceiver networkReceiver;
    public Timer countdownTimer;
    /**
     * Set by the first startCountdown and not cleared by stopCountdown, so each instance starts at
     * most one timer.
     */
    public boolean countingDown;
    /**
     * Set by showDataError and cleared by any loaded response, so resumeRefresh reloads only after
     * a failed request.
     */
    public boolean pendingRefresh;
    /**
     * Built during a load only while today's signing is unfinished and daily gold entries exist;
     * showSignPopup returns early while this is null.
     */
    public HomeSignTask signTask;
    public SignInListener listener;
    public PullRefreshLayout refreshLayout;

    /**
     * While true, showSignPopup returns early. Guides 0 and 1 and the sign popup set it, and only
     * a GuideFinishEvent clears it.
     */
    public boolean guideShowing;
    /**
     * Gates all three guide steps; enableGuides sets it and disableGuides clears it.
     */
    public boolean guideEnabled;

    /**
     * Does no view work; onCreate must run before anything that touches rootView, adapter or
     * recyclerView.
     */
    public HomeNetChangeView(Activity activity, HomePresenter presenter, SignInListener listener) {
        this.activity = activity;
        this.presenter = presenter;
        this.listener = listener;
    }

    /**
     * 取消网络变化监听
     */
    public final void unregisterNetworkReceiver() {
        // Android throws IllegalArgumentException for a receiver that is not registered; the catch
        // absorbs it. Nulling the field afterwards makes a second call do nothing and lets
        // registerNetworkReceiver register a new receiver.
        try {
            if (networkReceiver != null && activity != null) {
                activity.unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击重新加载
     */
    public void reloadData() {
        // Both indicators are hidden before the request, so on failure only showDataError decides
        // whether the empty view comes back.
        hideLoading();
        hideEmptyView();

        if (null == presenter) {
            return;
        }

        // Passes the same 2 as requestHomeData, unlike the 1 passed on pull-to-refresh.
        presenter.loadHomeData(2);
    }

    /**
     * Activity onCreate()
     *
     * @param savedInstanceState
     */
    public void onCreate(Bundle savedInstanceState) {

        // Activity 不存在，直接返回
        if (null == activity) {
            return;
        }

        // EventBus rejects a second registration of the same subscriber, so onCreate must not run
        // twice without an onDestroy in between.
        EventBus.getDefault().register(this);
        // 获取布局
        rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(
                R.layout.home_net_change_view_new, null);
        // 初始化控件
        setupViews();

        registerNetworkReceiver();

        Intent intent = new Intent(activity, PollingService.class);
        // The connection is created only once and reused, so onDestroy unbinds the same object
        // that was bound.
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    // The cast relies on the service returning its PollingBinder. Pushing flow
                    // data right away covers the case where home data arrived before the bind
                    // completed.
                    PollingService.PollingBinder binder = (PollingService.PollingBinder) iBinder;
                    pollingService = binder.getService();
                    updatePollingData();
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    pollingService = null;
                }
            };
        }
        // BIND_AUTO_CREATE starts the service if it is not already running.
        activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        AppStateUtils.refreshState();
        requestHomeData();

    }

    /**
     * A Timer thread fires immediately and then every 1100 ms. Each tick is posted through
     * TaskDispatcher rather than editing the list on the timer thread, and it lowers remain_time
     * by one on every VideoTaskInfo row and redraws that row.
     */
    public void startCountdown() {
        if (countingDown) {
            return;
        }
        LogUtils.d(TAG, "countdown== startTime");
        countingDown = true;
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TaskDispatcher.post(new Task() {
                    @Override
                    public void run() {
                        // Ticks can arrive before any data has loaded, when items is still empty.
                        if (null == adapter || null == items || items.isEmpty()) {
                            return;
                        }

                        for (int i = 0; i < items.size(); i++) {
                            Object object = items.get(i);
                            if (null == object) {
                                continue;
                            }
                            if (object instanceof VideoTaskInfo) {
                                VideoTaskInfo task = (VideoTaskInfo) object;
                                int remainTime = task.getData().getRemain_time();
                                // Values stop at 0 and never go negative. For example, a
                                // remain_time of 3 becomes 2, 1 and 0 on the ticks at 0, 1100 and
                                // 2200 ms, and is then left alone.
                                if (remainTime > 0) {
                                    remainTime--;
                                    task.getData().setRemain_time(remainTime);
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                });
            }
        }, 0L, 1100L);
    }

    public void resumeRefresh() {
        // The flag is cleared before the request, so repeated resumes do not queue duplicate
        // loads.
        if (pendingRefresh) {
            pendingRefresh = false;
            requestHomeData();
        }
    }

    /**
     * 显示抽红包引导 引导3
     */
    public void showRedPacketGuide() {
        LogUtils.d(TAG, "---showGuide3()---抽红包");

        // Step three of the guide chain, reached from showCoinPoolGuide or onComplete. Unlike
        // steps one and two, it does not check KEY_IS_OLD_USER.
        if (isActivityGone() || !guideEnabled) {
            return;
        }

        Boolean skip = Hawk.get("KEY_WIFI_GUIDE_SKIP", false);
        if (skip) {
            return;
        }

        String switchResult = AppConfigHolder.AppConfig.getUser_guid_switch();
        if (TextUtils.isEmpty(switchResult)) {
            return;
        }

        // Marking the dialog state as 5 whenever this guide's flag is unset happens before the
        // switch is examined. It therefore blocks showSecurityCheckGuide and showSignPopup, which
        // both require a state of 0.
        Boolean guide3 = Hawk.get("KEY_WIFI_GUIDE_3", false);
        if (!guide3) {
            HomeActivity.pendingDialogState = 5;
        }

        // split drops trailing empty strings, so a switch made only of underscores, such as "_",
        // yields an empty array and stops the chain here.
        String[] switchArr = switchResult.split("_");
        if (switchArr.length == 0) {
            return;
        }

        //判断当前引导是否开启
        boolean guide3Open = false;
        for (String s : switchArr) {
            if (s.equals("3")) {
                guide3Open = true;
                break;
            }
        }
        // If token "3" is off or the guide has already been done, the chain ends by posting
        // ShowGuideEvent after 200 ms.
        if (!guide3Open || Hawk.get("KEY_WIFI_GUIDE_3", false)) {
            TaskDispatcher.postDelayed(new Task() {
                @Override
                public void run() {
                    postShowGuideEvent();
                }
            }, 200);
            return;
        }

        if (null == recyclerView) {
            return;
        }

        // Only the first HomeImageTask in the list is searched. If there is none, nothing further
        // happens and no ShowGuideEvent is posted.
        int position = 0;
        HomeImageTask homeImageTask = null;
        if (null != items && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                Object object = items.get(i);
                if (object instanceof HomeImageTask) {
                    homeImageTask = (HomeImageTask) object;
                    position = i;
                    break;
                }
            }
        }
        if (null != homeImageTask) {
            boolean finished = true;
            // Only the first tile whose action URL resolves to "chouhongbao" is flagged for the
            // guide.
            for (HomeImageTask.DataBean.ListBean listBean : homeImageTask.getData().getList()) {
                if (UrlUtils.isActionUrl(listBean.getUrl())) {
                    String option = UrlUtils.getAction(listBean.getUrl());
                    if ("chouhongbao".equals(option)) {
                        listBean.setShowGuide(true);
                        finished = false;
                        break;
                    }
                }
            }

            if (!finished) {
                // Scrolls to the row after the image task when one exists, and to the image task
                // itself when it is the last row, so the index never runs past the end.
                if (items.size() > position + 1) {
                    recyclerView.scrollToPosition(position + 1);
                } else {
                    recyclerView.scrollToPosition(position);
                }
                if (null != adapter) {
                    // The binder for this row reads the showGuide flag set above when it redraws.
                    adapter.notifyItemChanged(position);
                }
                if (presenter != null) {
                    presenter.reportGuideShown("3");
                }
            } else {
                // No matching tile exists, so this guide is skipped and the chain ends with
                // ShowGuideEvent.
                TaskDispatcher.postDelayed(new Task() {
                    @Override
                    public void run() {
                        postShowGuideEvent();
                    }
                }, 200);
            }
        }
    }

    /**
     * The security guide runs at 500 ms, before the sign popup at 800 ms. If the guide sets
     * guideShowing or dialog state 5, the popup then returns early, so the guide takes priority.
     */
    public void enableGuides() {
        guideEnabled = true;
        TaskDispatcher.postDelayed(new Task() {
            @Override
            public void run() {
                showSignPopup();
            }
        }, 800);
        TaskDispatcher.postDelayed(new Task() {
            @Override
            public void run() {
                showSecurityCheckGuide();
            }
        }, 500);
    }

    /**
     * 显示wifi安全检测引导 引导0
     */
    public void showSecurityCheckGuide() {
        LogUtils.d(TAG, "---showGuide0()---wifi安全检测");

        // Step one of the chain. It runs only while no other dialog is pending, which
        // showCoinPoolGuide and showRedPacketGuide do not require.
        if (isActivityGone() || HomeActivity.pendingDialogState != 0 || !guideEnabled) {
            return;
        }

        // Old users and users who chose to skip get none of steps one and two. The chain stops
        // here instead of moving on.
        boolean isOldUser = Hawk.get("KEY_IS_OLD_USER", false);
        boolean guide0Skip = Hawk.get("KEY_WIFI_GUIDE_SKIP", false);
        if (isOldUser || guide0Skip) {
            return;
        }

        String switchResult = AppConfigHolder.AppConfig.getUser_guid_switch();
        if (TextUtils.isEmpty(switchResult)) {
            return;
        }

        Boolean guide0 = Hawk.get("KEY_WIFI_GUIDE_0", false);
        if (!guide0) {
            //标记当前引导0，需要显示
            HomeActivity.pendingDialogState = 5;
        }

        // Token "1" in the switch enables this guide. For example, with "1_3" guides 0 and 3 run,
        // and the coin pool step forwards straight to the red packet step.
        String[] switchArr = switchResult.split("_");
        if (switchArr.length == 0) {
            return;
        }

        //判断当前引导是否开启
        boolean guide0Open = false;
        for (String s : switchArr) {
            if (s.equals("1")) {
                guide0Open = true;
                break;
            }
        }
        // Without a Wi-Fi connection, guide 0 is stored as done for good, so the check below moves
        // the chain to showCoinPoolGuide.
        if (!WifiUtils.isWifiConnected(activity)) {
            Hawk.put("KEY_WIFI_GUIDE_0", true);
        }
        if (!guide0Open || Hawk.get("KEY_WIFI_GUIDE_0", false)) {
            TaskDispatcher.postDelayed(new Task() {
                @Override
                public void run() {
                    showCoinPoolGuide();
                }
            }, 200);
            return;
        }

        // Set before the tile search, so it remains true even when no matching tile is found and
        // the chain moves on. This keeps the sign popup blocked until a GuideFinishEvent arrives.
        guideShowing = true;
        int position = 0;
        HomeToolImageTask homeToolImageTask = null;
        if (null != items && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                Object object = items.get(i);
                if (object instanceof HomeToolImageTask) {
                    homeToolImageTask = (HomeToolImageTask) object;
                    position = i;
                    break;
                }
            }
        }
        if (null != homeToolImageTask) {
            boolean finished = true;
            // The first tool tile whose action is "aqjc" gets the guide flag. The row is redrawn
            // without scrolling, because this row comes right after the header.
            for (HomeToolImageTask.DataBean.ListBean listBean : homeToolImageTask.getData().getList()) {
                if (UrlUtils.isActionUrl(listBean.getUrl())) {
                    String option = UrlUtils.getAction(listBean.getUrl());
                    if ("aqjc".equals(option)) {
                        listBean.setShowGuide(true);
                        finished = false;
                        break;
                    }
                }
            }

            if (!finished) {
                if (null != adapter) {
                    adapter.notifyItemChanged(position);
                }
                if (presenter != null) {
                    presenter.reportGuideShown("1");
                }
            } else {
                // No matching tile was found, so the chain falls through to the coin pool step.
                TaskDispatcher.postDelayed(new Task() {
                    @Override
                    public void run() {
                        showCoinPoolGuide();
                    }
                }, 200);
            }
        }
    }

    /**
     * 显示领取金币池金币 引导1
     */
    public void showCoinPoolGuide() {
        LogUtils.d(TAG, "---showGuide1()---点击领取金币池金币");

        // Step two of the chain: token "2" and flag KEY_WIFI_GUIDE_1 control it. Its guide is
        // drawn on the header row rather than on a tile.
        if (isActivityGone() || !guideEnabled) {
            return;
        }

        boolean isOldUser = Hawk.get("KEY_IS_OLD_USER", false);
        boolean guide1Skip = Hawk.get("KEY_WIFI_GUIDE_SKIP", false);
        if (isOldUser || guide1Skip) {
            return;
        }

        String switchResult = AppConfigHolder.AppConfig.getUser_guid_switch();
        if (TextUtils.isEmpty(switchResult)) {
            return;
        }

        Boolean guide1 = Hawk.get("KEY_WIFI_GUIDE_1", false);
        if (!guide1) {
            HomeActivity.pendingDialogState = 5;
        }

        String[] switchArr = switchResult.split("_");
        if (switchArr.length == 0) {
            return;
        }

        //判断当前引导是否开启
        boolean guide1Open = false;
        for (String s : switchArr) {
            if (s.equals("2")) {
                guide1Open = true;
                break;
            }
        }
        // If the guide is off or already done, control passes to the red packet step after 200 ms.
        if (!guide1Open || Hawk.get("KEY_WIFI_GUIDE_1", false)) {
            TaskDispatcher.postDelayed(new Task() {
                @Override
                public void run() {
                    showRedPacketGuide();
                }
            }, 200);
            return;
        }

        guideShowing = true;
        int position = 0;
        HomeMainUserInfo info = null;
        if (null != items && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                Object object = items.get(i);
                if (object instanceof HomeMainUserInfo) {
                    info = (HomeMainUserInfo) object;
                    position = i;
                    break;
                }
            }
        }

        // Without a header row, nothing is shown and the chain stops at this step.
        if (null != info) {
            info.setShowGuide(true);
            if (null != adapter) {
                adapter.notifyItemChanged(position);
            }
            if (presenter != null) {
                presenter.reportGuideShown("2");
            }

        }
    }

    public void disableGuides() {
        guideEnabled = false;
    }


    public final void updatePollingData() {
        // Each piece must be present: the service is bound asynchronously, and userInfo exists
        // only after a successful load. This method is therefore called from both places.
        if (pollingService != null && userInfo != null && userInfo.getData() != null) {
            pollingService.setFlowData(userInfo.getData().getFlow_max_gold(), userInfo.getData().getFlow_second(),
                    userInfo.getData().getFlow_kb());
        }
    }

    public final void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The popup appears only when no guide is showing, the config switch is on, a sign task exists
     * and no dialog is pending. Even then, no entry may be marked as today and signed (is_signed
     * == 1).
     */
    public final void showSignPopup() {
        if (guideShowing) {
            return;
        }

        if (!AppConfigHolder.AppConfig.isSign_pop_switch()) {
            return;
        }

        if (null == signTask) {
            return;
        }

        if (HomeActivity.pendingDialogState != 0) {
            return;
        }
        boolean signed = false;
        List<HomeMainSignBean> list = signTask.getList();
        for (HomeMainSignBean bean : list) {
            if (bean.isIs_today() && bean.getIs_signed() == 1) {
                signed = true;
                break;
            }
        }

        if (signed) {
            return;
        }
        // Marks the popup as showing, so a later enableGuides call does not open it again until a
        // GuideFinishEvent resets the flag.
        guideShowing = true;
        onTaskLoaded(signTask);

    }

    @Override
    public void onComplete() {
        // Continues the guide chain at the red packet step.
        showRedPacketGuide();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void handleMsg(Message msg) {

        // Activity 不存在，直接返回
        if (null == activity) {
            return;
        }

        // handler 不存在，直接返回
        if (null == handler) {
            return;
        }

    }

    public void reportFlowExchange(FlowExchangeBean flowExchangeBean) {
        if (listener != null) {
            // The exchange is tagged with type 2 before it is forwarded. reportFlowResult uses 1
            // or 3, and reportFlowMessage uses 4.
            flowExchangeBean.setType(2);
            listener.onSignExchanged(flowExchangeBean);
        }
    }

    public void onHomeDataLoaded(List<Object> dataList) {
        // The loading bar, pendingRefresh and the refresh spinner are reset for every response,
        // including empty ones.
        hideLoading();

        pendingRefresh = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        // 适配器为空直接返回
        if (null == adapter) {
            return;
        }

        if (dataList != null && !dataList.isEmpty()) {
            // The first element must be the header; otherwise the list is left as it was and only
            // the empty view is shown.
            if (dataList.get(0) == null || !(dataList.get(0) instanceof HomeMainUserInfo)) {
                showEmptyView();
                EventBus.getDefault().post(new HomeUpdateFloatViewEvent());
                return;
            }
            userInfo = (HomeMainUserInfo) dataList.get(0);
            HomeMainUserDataBean dataBean = userInfo.getData();
            // This path returns without posting HomeUpdateFloatViewEvent, unlike the wrong-header
            // path above.
            if (dataBean == null) {
                showEmptyView();
                return;
            }
            updatePollingData();

            // Cleared only after the header has been validated, so a bad response never wipes the
            // list already on screen.
            items.clear();
            //签到信息
            if (!dataBean.isSigned_finish() && dataBean.getDaily_gold() != null && !dataBean.getDaily_gold().isEmpty()) {
                signTask = new HomeSignTask();
                signTask.setSign_title(dataBean.getSign_title());
                signTask.setSign_hot(dataBean.getSign_hot());
                signTask.setList(dataBean.getDaily_gold());
                signTask.setAdWord(dataBean.getSign_animation());
                userInfo.setHomeSignTask(signTask);

            }
            items.add(userInfo);

            // Each search starts at index 1 to skip the header and takes only the first match. The
            // output order is therefore fixed by these loops rather than by the input order.
            for (int i = 1; i < dataList.size(); i++) {
                Object data = dataList.get(i);
                if (data instanceof HomeToolImageTask) {
                    items.add(data);
                    break;
                }
            }

            for (int i = 1; i < dataList.size(); i++) {
                Object data = dataList.get(i);
                if (data instanceof ATMTaskInfo) {
                    items.add(data);
                    break;
                }
            }

            // The lottery row comes from the header's data rather than from dataList.
            if (dataBean.getLottery() != null) {
                items.add(dataBean.getLottery());
            }

            for (int i = 1; i < dataList.size(); i++) {
                Object data = dataList.get(i);
                if (data instanceof HomeWifi) {
                    items.add(data);
                    break;
                }
            }

            for (int i = 1; i < dataList.size(); i++) {
                Object data = dataList.get(i);
                if (data instanceof VideoTaskInfo) {
                    items.add(data);
                    VideoTaskInfo videoTaskInfo = (VideoTaskInfo) data;
                    // The countdown is started only while time remains, and only while no timer
                    // has run yet.
                    if (null != videoTaskInfo.getData() && videoTaskInfo.getData().getRemain_time() > 0) {
                        startCountdown();
                    }
                    break;
                }
            }

            for (int i = 1; i < dataList.size(); i++) {
                Object data = dataList.get(i);
                if (data instanceof HomeTaskCategoryTitle) {
                    items.add(data);
                    // Removing the first title from the caller's list lets the later title search
                    // find the next one. For example, [info, titleA, task1, titleB, image] becomes
                    // [info, titleA, image, titleB, task1].
                    dataList.remove(data);
                    break;
                }
            }

            for (int i = 1; i < dataList.size(); i++) {
                Object data = dataList.get(i);
                if (data instanceof HomeImageTask) {
                    items.add(data);
                    break;
                }
            }

            for (int i = 1; i < dataList.size(); i++) {
                Object data = dataList.get(i);
                if (data instanceof HomeTaskCategoryTitle) {
                    items.add(data);
                    dataList.remove(data);
                    break;
                }
            }
            // Every task entry is kept, in input order, unlike the single-match searches above.
            for (int i = 1; i < dataList.size(); i++) {
                Object object = dataList.get(i);
                if (object instanceof HomeTask.DataBean.ListBean) {
                    items.add(object);
                }
            }
            hideEmptyView();
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            // Each successful load restarts the guide chain after 300 ms, once the new rows exist.
            TaskDispatcher.postDelayed(new Task() {
                @Override
                public void run() {
                    showSecurityCheckGuide();
                }
            }, 300);
        } else {
            // An empty response keeps any rows already shown, and shows the empty view only when
            // nothing is displayed.
            if (adapter.getItems().isEmpty()) {
                showEmptyView();
            }
            return;
        }
        EventBus.getDefault().post(new HomeUpdateFloatViewEvent());
    }

    public void onSignReward(SignRewardBean bean) {
        if (listener != null) {
            // The second argument tells the listener whether the gold came from signing (true) or
            // from the flow reward (false, as in onFlowRewardGot).
            listener.onSignResult(bean.getGold(), true);
        }

    }

    public void reportFlowResult(FlowExchangeBean result) {
        if (listener != null) {
            // A positive flow amount gives type 1; zero or a negative amount gives type 3.
            if (result.getFlow() > 0) {
                result.setType(1);
            } else {
                result.setType(3);
            }
            listener.onSignExchanged(result);
        }
    }

    public void stopCountdown() {
        if (countdownTimer != null) {
            // purge drops the cancelled tasks from the timer's queue. Nulling the field makes a
            // second stop do nothing.
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
    }

    public void reportFlowMessage(String message) {
        if (listener != null) {
            // A fresh bean carries only the message, with type 4.
            FlowExchangeBean result = new FlowExchangeBean();
            result.setType(4);
            result.setMsg(message);
            listener.onSignExchanged(result);
        }
    }

    @Override
    public void onRedPacketError(String errMsg) {
        LogUtils.e(TAG, "errMsg = " + errMsg);

    }

    public void onFlowRewardGot(FlowRewardBean bean) {
        if (listener != null) {
            listener.onSignResult(bean.getGold(), false);
        }
        if (pollingService != null) {
            // After a flow reward is paid out, the service's flow counter is reset.
            pollingService.resetFlow();
        }
    }

    /**
     * Activity onDestroy()
     */
    public void onDestroy() {

        // 移除网络变化监听
        unregisterNetworkReceiver();

        // handler 存在，移除 Runnable / Message
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        // 注销 EventBus 事件
        EventBus.getDefault().unregister(this);
        if (null != activity) {
            // unbindService expects the connection that onCreate bound; Android throws
            // IllegalArgumentException for one that is not bound.
            activity.unbindService(serviceConnection);
        }
        stopCountdown();
    }

    public void onStop() {

    }

    public void onPause() {
    }

    @Override
    public void onTaskLoaded(HomeSignTask task) {
        if (listener != null) {
            listener.onSignTaskLoaded(task);
        }
    }

    public void onAppTaskRewardGot(int gold) {
        if (listener != null) {
            listener.onGoldReceived(gold);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlowNetEvent(FlowNetEvent event) {
        LogUtils.e(TAG, "onFlowNetEvent");
        if (event == null || items == null || items.isEmpty()) {
            return;
        }
        Object o = items.get(0);
        if (o instanceof HomeMainUserInfo) {
            HomeMainUserDataBean data = ((HomeMainUserInfo) o).getData();
            if (data == null) {
                return;
            }
            data.setFlowNetCount(event.getFlowNetCount());
            data.setFlowRewardGoldCount(event.getFlowRewardGoldCount());
            data.setAddGold(event.getAddGold());
            data.setFull(event.isFull());
            if (adapter != null) {
                LogUtils.e(TAG, "onFlowNetEvent notifyItemChanged 0");
                adapter.notifyItemChanged(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent event) {
        if (event == null || items == null || items.isEmpty()) {
            return;
        }
        Object o = items.get(0);
        if (o instanceof HomeMainUserInfo) {
            HomeMainUserDataBean data = ((HomeMainUserInfo) o).getData();
            if (data == null) {
                return;
            }
            // Gold is stored in Hawk as a string, with "0" used when absent, and parsed back to a
            // number before the header is redrawn.
            data.setGold(NumberUtils.parse(Hawk.get("KEY_USER_GOLD", "0")));
            if (adapter != null) {
                adapter.notifyItemChanged(0);
            }
        }
    }

    /**
     * The network changed: the Wi-Fi row is drawn again, which reads the Wi-Fi name again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        // Redraws every HomeWifi row. A load adds at most one, so this normally touches a single
        // position.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof HomeWifi) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideFinish(GuideFinishEvent event) {
        if (event != null) {
            // Allows showSignPopup to run again.
            guideShowing = false;
        }
    }

    @Override
    public void onRefresh() {
        if (null == presenter) {
            return;
        }
        // Pull-to-refresh passes 1, while the initial load and retries pass 2.
        presenter.loadHomeData(1);
    }

    /**
     * 注册网络变化监听广播
     */
    public final void registerNetworkReceiver() {
        try {
            // Returns early if a receiver is already registered, so repeated calls never register
            // twice.
            if (networkReceiver != null || activity == null) {
                return;
            }

            IntentFilter filter = new IntentFilter();
            // Listens for connectivity changes through CONNECTIVITY_ACTION.
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkReceiver = new NetworkChangingReceiver();
            activity.registerReceiver(networkReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页数据请求
     */
    public final void requestHomeData() {
        if (null == presenter) {
            return;
        }
        presenter.loadHomeData(2);
    }

    @Override
    public void onSignInResult(HomeMainSignBean homeMainSignBean) {
        if (listener != null) {
            listener.onSignInfoLoaded(homeMainSignBean);
        }
    }

    @Override
    public void onRedPacketReceived(int gold, String msg) {
        if (listener != null) {
            // The received gold is forwarded as sign progress; the message is only logged.
            listener.onSignProgress(gold);
        }
        LogUtils.e(TAG, "msg = " + msg + " gold = " + gold);

    }

    @Override
    public void onFailure(String gold) {
        if (pollingService != null) {
            // Marks flow collection as stopped in the service before the listener is told that the
            // reward is ready.
            pollingService.setFlowStarted(false);
        }
        if (listener != null) {
            listener.onFlowRewardReady(gold);
        }
    }

    @Override
    public void onLoadMore() {
        if (listener != null) {
            // Pull-up on the refresh layout does not load more rows; it only asks the listener for
            // the float window.
            listener.onFloatWindowRequest();
        }
    }

    public void updateTaskBeans(List<MainHeaderTaskBean> list) {
        if (list != null && userInfo != null) {
            // The header bean is updated in place and redrawn at index 0, which stays the header
            // after every successful load.
            userInfo.setTaskBeanList(list);
            adapter.notifyItemChanged(0);
        }

    }

    public void onToolClick() {
        if (listener != null) {
            listener.onSignRefresh();
        }
    }

    /**
     * 显示数据加载错误
     *
     * @param msg 错误提示
     */
    public void showDataError(String msg) {

        // 错误记录
        LogUtils.d(TAG, msg);
        // Flags the failure so that resumeRefresh retries later.
        pendingRefresh = true;
        // 加载框隐藏
        hideLoading();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        // 适配器判空
        if (null != adapter) {

            // Rows from an earlier load stay visible after an error; the empty view appears only
            // when nothing is shown.
            if (null == adapter.getItems()
                    || adapter.getItems().isEmpty()) {
                showEmptyView();
            } else {
                hideEmptyView();
            }

        }

    }

    public final void postShowGuideEvent() {
        // The final step of the guide chain, also passed as a callback to HomeImageTaskBinder.
        EventBus.getDefault().post(new ShowGuideEvent());
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 判断当前 Activity 是否不可用
     *
     * @return true; 不可用，false; 可用
     */
    public final boolean isActivityGone() {

        // Activity 为空或者处于销毁状态，返回 true
        return (null == activity
                || activity.isFinishing()
                || activity.isDestroyed());

    }

    /**
     * 初始化控件
     */
    public final void setupViews() {

        // True for any non-null activity, so the ad presenter exists unless activity is null.
        if (activity instanceof Activity) {
            this.adPresenter = new WallAdPresenter(activity);
        }

        adapter = new MultiTypeAdapter();

        // Each item class gets its own binder, and the adapter picks the binder by the class of
        // each entry in items. Any class that onHomeDataLoaded adds needs a registration here.
        adapter.register(HomeMainUserInfo.class, new HomeMainUserInfoBinder(activity, this, this.adPresenter));
        adapter.register(HomeLotteryTask.class, new HomeLotteryTaskBinder());
        adapter.register(HomeImageTask.class, new HomeImageTaskBinder(() -> postShowGuideEvent()));
        adapter.register(HomeToolImageTask.class, new HomeToolImageTaskBinder(this::onToolClick));
        adapter.register(HomeMeDivider.class, new HomeMeDividerBinder());
        adapter.register(HomeTaskCategoryTitle.class, new HomeTaskCategoryTitleBinder());
        adapter.register(HomeWifi.class, new HomeWifiBinder());
        adapter.register(VideoTaskInfo.class, new VideoTaskInfoBinder());
        adapter.register(ATMTaskInfo.class, new ATMTaskInfoBinder());
        adapter.register(HomeTask.DataBean.ListBean.class, new HomeTaskBinder(null, GoldEvent.POSITION_HOME));


        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        refreshLayout = rootView.findViewById(R.id.pull_refresh_layout);
        layoutManager = new XLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the countdown's notifyItemChanged every 1.1 s redraws rows in
        // place instead of running a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // 点击重试
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 无网络模式下不支持加载数据
                if (AppStateUtils.isNetworkMode()) {
                    reloadData();
                }

            }
        });
        // The refresh layout reports to onRefresh and onLoadMore on this object.
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 加载框隐藏
     */
    public final void hideLoading() {

        if (null != loadingBar) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * 空视图隐藏
     */
    public final void hideEmptyView() {

        if (null != emptyView) {
            emptyView.setVisibility(View.GONE);
        }
    }

}
