/*
 * Hosts the home screen: it builds its content from a HomePresenter, forwards lifecycle callbacks
 * to it, and turns presenter callbacks and EventBus events into dialogs, ads and data refreshes.
 * Gold and reward-amount dialogs go through one FIFO queue that shows a single dialog at a time
 * and waits while isStateSaved is set. Sign, app-task and flow rewards are first stored in fields,
 * then showVideoAd runs, and a later close or continue event applies one stored reward in a fixed
 * priority order. Subscribers are registered in onCreate and unregistered in onDestroy.
 */
package com.garrilix.wifi.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.AppApplication;
import com.garrilix.base.BaseFragment;
import com.garrilix.thread.Task;
import com.garrilix.thread.TaskDispatcher;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.CloseFullScreenVideoEvent;
import com.garrilix.wifi.bean.FloatWindowEvent;
import com.garrilix.wifi.bean.FlowExchangeBean;
import com.garrilix.wifi.bean.GoldEvent;
import com.garrilix.wifi.bean.HelpEvent;
import com.garrilix.wifi.bean.HomeMainAppTaskInfo;
import com.garrilix.wifi.bean.HomeMainSignBean;
import com.garrilix.wifi.bean.HomeRewardVideoTaskEvent;
import com.garrilix.wifi.bean.HomeSignTask;
import com.garrilix.wifi.bean.RefreshHomeEvent;
import com.garrilix.wifi.bean.RewardVideoBean;
import com.garrilix.wifi.bean.ShowCountDownDialogEvent;
import com.garrilix.wifi.bean.TaskContinueEvent;
import com.garrilix.wifi.dialog.fragment.CountDownDialogFragment;
import com.garrilix.wifi.dialog.fragment.FloatPermissionDialog;
import com.garrilix.wifi.dialog.fragment.GoldDialogFragment;
import com.garrilix.wifi.dialog.fragment.HelpDialogFragment;
import com.garrilix.wifi.dialog.fragment.ShowGoldDialogFragment;
import com.garrilix.wifi.dialog.fragment.UserSignInDialogFragment;
import com.garrilix.wifi.dialog.BaseDialogFragment;
import com.garrilix.wifi.listener.CallbackListener;
import com.garrilix.wifi.listener.ErrorListener;
import com.garrilix.wifi.listener.RedPacketListener;
import com.garrilix.wifi.listener.ResultListener;
import com.garrilix.wifi.listener.RewardTipsListener;
import com.garrilix.wifi.listener.SignInListener;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.main.activity.InnerSplashActivity;
import com.garrilix.wifi.main.model.HomeRewardVideoModel;
import com.garrilix.wifi.main.presenter.HomePresenter;
import com.garrilix.wifi.msdk.presenter.VideoAdPresenter;
import com.garrilix.wifi.s.activity.DetectActivity;
import com.garrilix.wifi.utils.AppStateUtils;
import com.garrilix.wifi.utils.DateUtils;
import com.garrilix.wifi.utils.PrefUtils;
import com.garrilix.wifi.utils.DeviceUtils;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.SystemPropUtils;
import com.garrilix.wifi.utils.ToastUtils;

import java.util.LinkedList;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment implements the listener interfaces itself and passes itself to HomePresenter as two
 * of its listener arguments, so presenter results come back into the callback methods below.
 */
public class HomeNetSpeedFragment extends BaseFragment implements ResultListener<Long>, ErrorListener, SignInListener, RedPacketListener {

    /**
     * Captured in onCreateView; most dialog paths check it for null, finishing or destroyed before
     * touching the FragmentManager.
     */
    public Activity activity;

    public String logTag = "HomeNetSpeedFragment";

    public HomePresenter presenter;

    public static HomeNetSpeedFragment newInstance() {
        return new HomeNetSpeedFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in onCreateView keeps event delivery alive for the whole
        // fragment lifetime, including while the view is torn down; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Clears the flag so queued dialogs and countdown dialogs can be shown again after the
        // state is restored.
        isStateSaved = false;

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.home_main_fragment, container, false);
        final FrameLayout frameLayout = rootView.findViewById(R.id.fragment_root);
        // Resource id 0 removes whatever background the layout declared on the root view.
        rootView.setBackgroundResource(0);
        // A new presenter is built every time the view is created, with the current activity and
        // this fragment as callbacks, then attached, given the saved state, and asked for its
        // view.
        presenter = new HomePresenter(activity, this, this);
        presenter.attachView(this);
        presenter.restoreState(savedInstanceState);
        View hierarchyView = presenter.createView();
        // If the presenter returns no view, the root frame is left empty and the fragment still
        // returns its inflated layout.
        if (hierarchyView != null) {
            frameLayout.addView(hierarchyView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
        // Resuming means the state is no longer saved, so passing null drains the queue: it shows
        // the next waiting dialog if none is currently shown.
        isStateSaved = false;
        addDialogToFifoShow(null);
        LogUtils.info(logTag,"onResume");
    }


    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onInvisible() {
        LogUtils.info(logTag,"onInvisible");
        if (presenter != null) {
            presenter.onInvisible();
        }
    }

    @Override
    public void onVisible() {
        if (presenter != null) {
            presenter.onVisible();
        }
        LogUtils.info(logTag,"onVisible");
        // Data is reloaded only while the home screen is resumed; the 300 ms delay runs the
        // refresh and the video ad preload after the visibility change has been handled.
        if (!AppStateUtils.isHomeResumed()){
            return;
        }
        TaskDispatcher.postDelayed(new Task() {
            @Override
            public void run() {
                loadHomeData(2);
                VideoAdPresenter.getInstance(activity).preload();
            }
        },300L);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Showing a DialogFragment commits a fragment transaction, which the FragmentManager
        // rejects after onSaveInstanceState; this flag lets the queue, countdown and
        // float-permission paths hold off until onResume or onViewStateRestored clears it.
        isStateSaved = true;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.s(this);
        immersionBar.k(false);
        immersionBar.gzgpe(false);
        immersionBar.jprwe(true);
        immersionBar.gpbwnw("#ffffff");
        immersionBar.bwwgz("#ffffff");
        immersionBar.gzgbjw();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activity == null){
            return;
        }
        // 10020 is the request code onSignRefresh uses when it opens DetectActivity; on return the
        // presenter is told the dialog flow is closed. The result code and data are not read.
        if (requestCode == 10020){
            if (presenter != null) {
                presenter.onDialogClosed();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldEventEvent(GoldEvent event) {
        if (event != null) {
            // Only shown events for the home, charge-box and header-task positions open a dialog;
            // events for any other position are just logged below.
            if (event.isShow() && (event.getPosition() == GoldEvent.POSITION_HOME
                    || event.getPosition() == GoldEvent.POSITION_CHARGE_BOX
                    || event.getPosition() == GoldEvent.POSITION_HOME_HEADER_TASK_RIGHT_TOP)) {
                // Once goldType holds "index_videoInstall", it and goldAction are no longer
                // overwritten. For example, a later "sdkAppInstall" event then fails the goldType
                // check and goes to showGoldDialog with the event's own type.
                if (!"index_videoInstall".equals(goldType)) {
                    goldType = event.getType();
                    goldAction = event.getAction();
                }
                // An "ad" event loads a red-packet ad only while an ad id is pending;
                // onRedPacketReceived sets pendingAdId to an empty string, so later "ad" events
                // fall through to the gold dialog.
                if ("ad".equals(event.getType()) && pendingAdId != null && !TextUtils.isEmpty(pendingAdId)) {
                    if (presenter != null) {
                        presenter.loadRedPacketAd(pendingAdId);
                    }
                } else if ("sdkAppInstall".equals(goldType)) {
                    showPlayAppGoldDialog("sdkAppInstall", event.getSdkType(),event.getTaskId(), event.getPkgName());
                } else {
                    showGoldDialog(event.getType(), event.getTaskId(), event.getPkgName());
                }
            }
            // Runs for every non-null event, including those the position filter skipped.
            LogUtils.warn(logTag,"onGoldEventEvent Position = " + event.getPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(CloseFullScreenVideoEvent event) {
        if (event != null) {
            // Only one stored reward is applied per event, in the order sign, then app task, then
            // flow; each show method clears its own field, so a second event applies the next one.
            if (signBean != null) {
                showSignReward();
            } else if (appTaskInfo != null) {
                showAppTaskReward();
            } else if (!TextUtils.isEmpty(pendingFlowReward)) {
                showFlowReward();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueEvent(TaskContinueEvent event) {
        // Filters on the same position and type value that showVideoAd passes to the video ad
        // presenter (POSITION_HOME_FLOW and 5000), then applies one stored reward with the same
        // priority as the close-video handler.
        if (event != null && event.getPosition() == GoldEvent.POSITION_HOME_FLOW
                && event.getType() == 5000) {
            LogUtils.info(logTag,"sign = " + signBean + " mAppTaskInfo = " + appTaskInfo + " mFlowRewardGold = " + pendingFlowReward);
            if (signBean != null) {
                showSignReward();
                LogUtils.info(logTag,"sign");
            } else if (appTaskInfo != null) {
                showAppTaskReward();
                LogUtils.info(logTag,"useAppReward");
            } else if (!TextUtils.isEmpty(pendingFlowReward)) {
                showFlowReward();
                LogUtils.info(logTag,"showFlowReward");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestFloatPermissionEvent(FloatWindowEvent event){
        if (event != null){
            requestFloatPermission(true);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeEvent(RefreshHomeEvent event) {
        if (event != null) {
            LogUtils.warn(logTag,"RefreshHomeEvent isVisible = " + isFragmentVisible);
            // Refreshes only while the fragment is visible; onGoldReceived and onSignResult post
            // this event with POSITION_HOME_MAIN after a 300 ms delay.
            if(event.isRefresh() && event.getPosition() == RefreshHomeEvent.POSITION_HOME_MAIN && isFragmentVisible){
                loadHomeData(2);
                LogUtils.warn(logTag,"RefreshHomeEvent");
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCountDownDialogEvent(ShowCountDownDialogEvent event) {
        // Skipped entirely once state is saved; unlike queued dialogs, such a countdown request is
        // dropped rather than kept for later.
        if (event != null && event.isShow() && !isStateSaved) {
            showCountDownDialog(event.getResidueTime(), event.getType());
            LogUtils.warn(logTag,"onShowCountDownDialogEvent");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpEvent(HelpEvent event) {
        // Events arriving while the state is saved or the fragment is not attached to a live
        // activity are dropped; only type 2 opens the help dialog.
        if (isInvalidState()) {
            return;
        }
        if (event.getType() == 2) {
            showHelpDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRewardVideoTaskEvent(HomeRewardVideoTaskEvent event) {
        if (event != null && event.getPosition() == HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK) {
            // Without a task id there is nothing to request, so the event is dropped before any
            // model is built.
            if (TextUtils.isEmpty(event.getTask())) {
                LogUtils.warn(logTag,"Task rule id is null ");
                return;
            }
            // A fresh model is built per event; a successful reward-task response reloads the home
            // data, and a failure is only logged.
            HomeRewardVideoModel rewardVideoModel = new HomeRewardVideoModel(new CallbackListener<RewardVideoBean>() {
                @Override
                public void onCallbackError(String msg, int errorCode) {
                    LogUtils.warn(logTag,"HomeRewardVideoModel onLoadDataFail ");
                }

                @Override
                public void onCallbackResult(RewardVideoBean data, int requestCode) {
                    LogUtils.warn(logTag,"HomeRewardVideoModel onLoadDataSuccess ");
                    loadHomeData(2);
                }
            });
            // Type 1 needs the activity to read the stored "sid" preference and sends the request;
            // type 2 skips the request and reloads at once; any other type only logs.
            if (activity != null && event.getType() == 1) {
                rewardVideoModel.requestRewardTask(PrefUtils.getString("sid", activity), event.getTask());
            }
            if (event.getType() == 2) {
                loadHomeData(2);
            }

            LogUtils.warn(logTag,"onHomeRewardVideoTaskEvent ");
        }
    }

    /**
     * Dialogs waiting to be shown, in arrival order; currentDialog is the one on screen, or null
     * when none is showing.
     */
    public Queue<BaseDialogFragment> dialogQueue = new LinkedList<>();

    public BaseDialogFragment currentDialog = null;

    /**
     * 把传入的Dialog加入队列，顺序显示
     */
    public final void addDialogToFifoShow(BaseDialogFragment dialog) {
        // Passing null adds nothing and only tries to show the next dialog. Example: with an empty
        // queue and no current dialog, adding A offers it, polls it back and shows it at once;
        // adding B while A is open leaves B queued; when A closes, its listener clears
        // currentDialog and calls this again with null, which polls and shows B.
        if (dialog != null) {
            dialogQueue.offer(dialog);
            LogUtils.debug(logTag,"加入队列 size = " + dialogQueue.size());
        }

        LogUtils.debug(logTag,"addDialogToFifoShow currentDialog = " + currentDialog + " isOnSaveStatus = " + isStateSaved);
        // Nothing is polled while a dialog is already showing or while the state is saved, so the
        // queue keeps its contents until onResume.
        if (currentDialog == null && !isStateSaved) {
            currentDialog = dialogQueue.poll();
            LogUtils.debug(logTag,"读取队列 size = " + dialogQueue.size());
            if (currentDialog != null) {
                // The dismiss listener is what advances the queue; it is set on each dialog just
                // before that dialog is shown.
                currentDialog.setDismissListener(new RewardTipsListener() {
                    @Override
                    public void onRewardTipsClosed() {
                        HomeActivity.pendingDialogState = 0;
                        // Only a ShowGoldDialogFragment that reports shouldNotifyOnClose tells the
                        // presenter the dialog closed; other dialogs just reset the shared state
                        // and advance the queue.
                        if (currentDialog instanceof ShowGoldDialogFragment && ((ShowGoldDialogFragment) currentDialog).shouldNotifyOnClose() && presenter != null) {
                            presenter.onDialogClosed();
                        }
                        currentDialog = null;
                        addDialogToFifoShow(null);
                        LogUtils.debug(logTag,"关闭弹窗监听");
                        Log.d("GoldDialogFragment", "关闭弹窗监听");
                    }
                });
                // Only these two dialog types are shown here, and both set
                // HomeActivity.pendingDialogState to 4 while they are open; the close listener
                // resets it to 0.
                if (currentDialog instanceof GoldDialogFragment) {
                    LogUtils.debug(logTag,"显示GoldDialogFragment弹窗");
                    HomeActivity.pendingDialogState = 4;
                    currentDialog.show(getChildFragmentManager(), logTag);
                } else if (currentDialog instanceof ShowGoldDialogFragment) {
                    LogUtils.debug(logTag,"显示ShowGoldDialogFragment弹窗");

                    HomeActivity.pendingDialogState = 4;
                    currentDialog.show(getChildFragmentManager(), logTag);
                }
            }
        }
    }



    public boolean isStateSaved;

    /**
     * True when dialogs must not be shown: state saved, no activity, activity finishing or
     * destroyed, or the fragment not added or detached.
     */
    public final boolean isInvalidState() {
        return isStateSaved || activity == null || activity.isFinishing() || activity.isDestroyed() || (!isAdded()) || isDetached();
    }


    /**
     * showGoldDialog 金币弹窗
     *
     * @param type    类型
     * @param taskId
     * @param pkgName
     */
    public final void showGoldDialog(String type, String taskId, String pkgName) {
        // This guard does not check isStateSaved; the dialog is only enqueued, and
        // addDialogToFifoShow holds it until the state is no longer saved.
        Log.e(logTag, "showGoldDialog isVisible = " + isFragmentVisible);
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded()) {
            Log.e(logTag, "showGoldDialog return ");
            return;
        }
        if (AppStateUtils.canShowGoldDialog()) {
            GoldDialogFragment dialog = GoldDialogFragment.newInstance();
            // goldAction comes from the last GoldEvent that was allowed to update goldType and
            // goldAction.
            dialog.setArgs(type, goldAction, GoldEvent.POSITION_HOME, taskId, pkgName,RefreshHomeEvent.POSITION_HOME_MAIN);
            addDialogToFifoShow(dialog);
        }
    }

    public HelpDialogFragment helpDialog;

    /**
     * showHelpDialog 帮助弹窗
     */
    public final void showHelpDialog() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded()) {
            return;
        }
        if (AppStateUtils.canShowHelpDialog()) {
            // The help dialog is created once and reused; a second request while it is still
            // showing is ignored.
            if (helpDialog == null) {
                helpDialog = HelpDialogFragment.newInstance();
                helpDialog.show(getChildFragmentManager(), "HelpDialog");
            } else if (!helpDialog.isShowing()) {
                helpDialog.show(getChildFragmentManager(), "HelpDialog");
            }
        }
    }

    public GoldDialogFragment goldDialog;
    public String goldType, goldAction;
    public String pendingAdId;

    public final void showPlayAppGoldDialog(String type,String sdkType, String taskId, String pkgName) {
        LogUtils.info(logTag,"showPlayAppGoldDialog isVisible = " + isFragmentVisible);
        // Unlike showGoldDialog, this path also requires the fragment to be visible and shows the
        // dialog directly instead of through the queue.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || !isFragmentVisible) {
            return;
        }

        if (AppStateUtils.canShowPlayAppGold()) {
            if (goldDialog == null) {
                goldDialog = GoldDialogFragment.newInstance();
                goldDialog.showDialog(getChildFragmentManager(), logTag,type,sdkType, goldAction, GoldEvent.POSITION_HOME, taskId, pkgName,RefreshHomeEvent.POSITION_HOME_MAIN);
            } else if (!goldDialog.isShown()) {
                goldDialog.showDialog(getChildFragmentManager(), logTag,type,sdkType, goldAction, GoldEvent.POSITION_HOME, taskId, pkgName,RefreshHomeEvent.POSITION_HOME_MAIN);
            }

            // The dismiss listener is set again on every call, replacing the previous one; closing
            // the dialog reloads the home data.
            goldDialog.setDismissListener(new RewardTipsListener() {
                @Override
                public void onRewardTipsClosed() {
                    loadHomeData(2);
                }
            });
        }
    }

    /**
     * requestFloatPermission 请求权限
     */
    public final void requestFloatPermission(boolean isShowDialog) {
        // Nothing is done when the activity is unusable, the state is saved, or the overlay
        // permission is already granted.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isStateSaved
                || AppStateUtils.hasFloatPermission(activity)) {
            return;
        }
        // When DateUtils.isApiSupported reports HONEYCOMB support, a call with isShowDialog false
        // returns here without showing anything; the event path always passes true.
        if (DateUtils.isApiSupported(Build.VERSION_CODES.HONEYCOMB)) {
            if (!isShowDialog) {
                return;
            }
        }
        // On devices DeviceUtils flags as special and running OS version "8.1.0", no permission
        // dialog is shown.
        if (DeviceUtils.isSpecialDevice() && "8.1.0".equals(SystemPropUtils.getOsVersion())){
            return;
        }

        // The dialog is created once and reused, like the help dialog, and its listeners are set
        // again on every call: confirm runs checkPermissionResult, close does nothing.
        if (AppStateUtils.canRequestFloatPermission()) {
            if (floatPermissionDialog == null) {
                floatPermissionDialog = FloatPermissionDialog.newInstance();
                floatPermissionDialog.show(getChildFragmentManager(), "RequestFloatPermissionDialog");
            } else if (!floatPermissionDialog.isDisplayed()) {
                floatPermissionDialog.show(getChildFragmentManager(), "RequestFloatPermissionDialog");
            }
            floatPermissionDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPermissionResult();
                }
            });
            floatPermissionDialog.setCloseListener(new RewardTipsListener() {
                @Override
                public void onRewardTipsClosed() {
                }
            });
        }
    }

    public final void checkPermissionResult() {
        if (activity == null) {
            return;
        }
        // Only API 23 and later are checked. If permission is still missing, the special 8.1.0
        // device case shows a toast, and every other device sets AppApplication.permissionPending.
        // Any exception from these calls is swallowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!AppStateUtils.hasFloatPermission(activity)) {
                try {
                    if (DeviceUtils.isSpecialDevice() && "8.1.0".equals(SystemPropUtils.getOsVersion())){
                        ToastUtils.showToast(R.string.permission_result);
                    }else {
                        AppApplication.permissionPending = true;
                    }
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * The three fields below hold a reward between the moment it arrives and the moment a close or
     * continue event applies it; each is set to null once applied.
     */
    public UserSignInDialogFragment signInDialog;
    public HomeMainSignBean signBean;
    public HomeMainAppTaskInfo appTaskInfo;
    public String pendingFlowReward;

    public FloatPermissionDialog floatPermissionDialog;

    public CountDownDialogFragment countDownDialog;

    /**
     * showCountDownDialog
     *
     * @param residueTime residueTime 剩余时间
     * @param type        类型
     */
    public final void showCountDownDialog(long residueTime, String type) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || (!isAdded()) || !AppStateUtils.canShowCountDown()) {
            return;
        }
        // The countdown dialog is created once and reused; the fragment is set as its
        // ResultListener, so its results arrive in onResult and onError.
        if (countDownDialog == null) {
            countDownDialog = CountDownDialogFragment.newInstance();
            countDownDialog.show(getChildFragmentManager(), "CountDownFragment", residueTime, type);
        } else if (!countDownDialog.isShowing()) {
            countDownDialog.show(getChildFragmentManager(), "CountDownFragment", residueTime, type);
        }
        countDownDialog.setListener(this);

    }

    @Override
    public void onResult(Long data, int requestType) {
        // An auto request (type 2) with a positive value is only logged; no other branch does
        // anything.
        if (requestType == 2 && data > 0L) {
            LogUtils.warn(logTag,"requestType REQUEST_AUTO");
            return;
        }
        if (!HomeActivity.appActive) {

        }
    }

    @Override
    public void onError(int requestType, String msg) {

    }

    @Override
    public void onRedPacketError(String msg) {
        LogUtils.info(logTag,"errMsg = " + msg);
    }

    @Override
    public void onRedPacketReceived(int amount, String adId) {
        // Clearing pendingAdId stops later "ad" gold events from loading another red-packet ad.
        showGoldAmountDialog(amount);
        pendingAdId = "";
        LogUtils.info(logTag,"msg = " + adId + " gold = " + amount);
    }

    @Override
    public void onFloatWindowRequest() {
        // Posts the event this fragment subscribes to, so the request goes through
        // onRequestFloatPermissionEvent on the main thread and calls requestFloatPermission(true).
        EventBus.getDefault().post(new FloatWindowEvent());
    }

    @Override
    public void onSignProgress(int amount) {
        showGoldAmountDialog(amount);
    }

    @Override
    public void onSignTaskLoaded(HomeSignTask task) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded()) {
            return;
        }
        if (!AppStateUtils.canShowSignDialog()) {
            return;
        }
        // State 3 marks the sign-in dialog as open; its close callback resets it to 0. The dialog
        // is created once and reused, and both callbacks are set again on every call.
        HomeActivity.pendingDialogState = 3;
        if (signInDialog == null) {
            signInDialog = UserSignInDialogFragment.newInstance();
            signInDialog.showDialog(getChildFragmentManager(), "UserSignInDialogFragment", task);
        } else if (!signInDialog.isOpen()) {
            signInDialog.showDialog(getChildFragmentManager(), "UserSignInDialogFragment", task);
        }
        signInDialog.setSignListener(new UserSignInDialogFragment.SignInCallback() {
            @Override
            public void onSignIn(HomeMainSignBean signBean) {
                // A completed sign-in goes through the same path as a presenter sign result: store
                // the bean, then start the video ad.
                onSignInfoLoaded(signBean);
            }
        });
        signInDialog.setCloseCallback(new RewardTipsListener() {
            @Override
            public void onRewardTipsClosed() {
                HomeActivity.pendingDialogState = 0;
            }
        });
    }

    @Override
    public void onSignInfoLoaded(HomeMainSignBean signBean) {
        // Stored first so the continue event after the ad can pass it to showSignReward.
        this.signBean = signBean;
        showVideoAd();
    }

    @Override
    public void onSignExchanged(FlowExchangeBean bean) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isAdded()) {
        }
    }

    @Override
    public void onSignRefresh() {
        // When pendingDialogState is 5, DetectActivity opens with the guide flag and request code
        // 10020, handled in onActivityResult; in any other state InnerSplashActivity opens with
        // source 5 and no result is awaited.
        if (HomeActivity.pendingDialogState == 5) {
            Intent intent = new Intent(activity, DetectActivity.class);
            intent.putExtra("IsWiFiGuide", true);
            startActivityForResult(intent,10020);
        } else {
            Intent intent = new Intent(activity, InnerSplashActivity.class);
            intent.putExtra(InnerSplashActivity.EXTRA_SOURCE, 5);
            startActivity(intent);
        }
    }

    @Override
    public void onFlowRewardReady(String gold) {
        // Stored first so a continue event after the ad can pass it to showFlowReward.
        this.pendingFlowReward = gold;
        showVideoAd();
    }

    public final void showFlowReward() {
        if (presenter != null) {
            // The reward string is handed over and cleared in one step so a repeated event cannot
            // apply it twice; with no presenter the value is kept.
            presenter.handleFlowReward(pendingFlowReward);
            pendingFlowReward = null;
        }
    }

    public final void showSignReward() {
        if (signBean != null && presenter != null) {
            // Cleared after use so the next continue event moves on to the app-task or flow
            // reward.
            presenter.showSign(signBean);
            signBean = null;
        }
    }

    public final void showAppTaskReward() {
        if (appTaskInfo != null && presenter != null) {
            presenter.useAppTaskReward(appTaskInfo);
            appTaskInfo = null;
        }
    }

    public final void showVideoAd() {
        LogUtils.info(logTag,"--showVideoAd--调用激励视频");
        if (!AppStateUtils.canShowVideoAd()) {
            return;
        }
        // loadAd is given POSITION_HOME_FLOW and showAd the value 5000, which match the filters in
        // onContinueEvent(TaskContinueEvent); the listener is set to null before showing.
        final VideoAdPresenter fullScreenVideoAdPresenter =  VideoAdPresenter.getInstance(activity);
        fullScreenVideoAdPresenter.loadAd(GoldEvent.POSITION_HOME_FLOW,"","");
        fullScreenVideoAdPresenter.setListener(null);
        fullScreenVideoAdPresenter.showAd(5000,activity);
    }


    public final void showGoldAmountDialog(int gold) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached()) {
            return;
        }
        if (!AppStateUtils.canShowGoldAmount()) {
            return;
        }
        ShowGoldDialogFragment dialog = ShowGoldDialogFragment.newInstance();
        // The amount is passed as a string with POSITION_HOME_OTHER and false, and queued like
        // every other gold dialog.
        dialog.setArgs(gold + "", RefreshHomeEvent.POSITION_HOME_OTHER, false);
        addDialogToFifoShow(dialog);
    }

    @Override
    public void onGoldReceived(int amount) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached()) {
            return;
        }
        if (!AppStateUtils.canShowRewardDialog()) {
            return;
        }
        ShowGoldDialogFragment dialog = ShowGoldDialogFragment.newInstance();
        // The last argument is true only while HomeActivity.pendingDialogState is 5, the same
        // state that sends onSignRefresh to DetectActivity.
        dialog.setArgsWithEntry(amount + "", RefreshHomeEvent.POSITION_HOME_OTHER, false, HomeActivity.pendingDialogState == 5);
        addDialogToFifoShow(dialog);

        // After 300 ms a RefreshHomeEvent for POSITION_HOME_MAIN is posted; onRefreshHomeEvent
        // reloads data only if the fragment is visible at that moment.
        TaskDispatcher.postDelayed(new Task() {
            @Override
            public void run() {
                EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
            }
        }, 300L);

    }

    @Override
    public void onSignResult(String result, final boolean isPass) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached()) {
            return;
        }
        if (!AppStateUtils.canShowSignResult()) {
            return;
        }
        ShowGoldDialogFragment dialog = ShowGoldDialogFragment.newInstance();
        // The result text and the isPass flag go to the dialog unchanged; a refresh is then posted
        // after 300 ms, as in onGoldReceived.
        dialog.setArgs(result, RefreshHomeEvent.POSITION_HOME_OTHER, isPass);
        addDialogToFifoShow(dialog);

        TaskDispatcher.postDelayed(new Task() {
            @Override
            public void run() {
                EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
            }
        }, 300L);

    }

    public void loadHomeData(int type) {
        // Before onCreateView has built a presenter this does nothing; every caller in this class
        // passes type 2.
        if (presenter == null) {
            return;
        }
        presenter.refresh(type);
    }
}
