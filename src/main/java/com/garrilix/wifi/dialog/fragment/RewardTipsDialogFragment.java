/*
 * Shows the reward tips layout as a dialog pinned to the top of the screen that the user cannot
 * dismiss, and closes it on its own after a countdown. onCreateView sets up the window, inflates
 * the layout, swallows the back key and starts a 3500 ms CountDownTimer. When the timer finishes,
 * completeReward notifies the RewardTipsListener, cancels the timer and dismisses with state loss.
 * startCountDown and cancelTimer share timerStarted and countDownTimer, so only one timer runs at
 * a time; onDestroyView cancels it. show removes the fragment first and falls back to a
 * reflective, state-loss-tolerant add if the normal show throws.
 */
package com.garrilix.wifi.dialog.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.garrilix.AppApplication;
import com.garrilix.wifi.R;
import com.garrilix.wifi.listener.RewardTipsListener;
import com.garrilix.wifi.utils.AppInitializer;

import java.lang.reflect.Field;

/******
 * 作用：奖励提示弹窗，倒计时结束后自动关闭并通知监听者
 */
public class RewardTipsDialogFragment extends DialogFragment implements View.OnClickListener {

    public View rootView;
    public RewardTipsListener rewardListener;//关闭回调
    public CountDownTimer countDownTimer; //计时器
    /**
     * Set to true by startCountDown and back to false by cancelTimer, so a second startCountDown
     * does nothing until the timer has been cancelled.
     */
    public boolean timerStarted = false; //标记计时器是否已启动
    /**
     * Assigned in onCreateView; when it is null, the window setup and AppInitializer.init are
     * skipped, but inflation and the countdown still run.
     */
    public FragmentActivity activity;

    /**
     * The arguments Bundle is empty. Call setRewardListener before the countdown ends, or
     * completeReward skips the notification.
     */
    public static RewardTipsDialogFragment newInstance() {
        RewardTipsDialogFragment fragment = new RewardTipsDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //初始化弹窗
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        activity = getActivity();
        Window window = dialog.getWindow();
        if (activity != null && window != null) {
            //点击外部空白处，弹窗不消失
            dialog.setCanceledOnTouchOutside(false);
            //禁止在点击返回或外部区域消失，只能逻辑控制取消
            dialog.setCancelable(false);
            //弹窗位置
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Gravity.TOP anchors the dialog window to the top of the screen instead of the
            // default centre.
            attributes.gravity = Gravity.TOP;
            window.setAttributes(attributes);
            //背景暗一些
            window.setDimAmount(0.8f);
            // The transparent drawable replaces the default dialog frame, so only the layout's own
            // background shows, while the 0.8 dim darkens the activity behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            AppInitializer.init(AppApplication.getInstance(), activity);
        }
        rootView = inflater.inflate(R.layout.dialog_reward_tips, container, false);
        //rootView执行初始化
        bindView(rootView);
        //监听返回键,不执行关闭弹窗
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            // Returning true for KEYCODE_BACK consumes the key so the dialog stays open; every
            // other key returns false and keeps its default handling.
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // 监听返回键，不执行关闭弹窗
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        //启动计时
        startCountDown();
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        // A countdown still running would call the listener and dismiss a fragment that is gone.
        cancelTimer();
        super.onDestroyView();
    }


    public final void bindView(View rootView) {

    }


    @Override
    public void onClick(View v) {

    }

    //倒计时结束后关闭弹窗
    public final void startCountDown() {
        // 确保计时器只被创建一次
        if (timerStarted){
            return;
        }
        // 先取消任何已经存在的计时器
        cancelTimer();
        // 标记计时器为已启动状态
        timerStarted = true;
        // 创建新的计时器实例
        countDownTimer = new CountDownTimer(3500, 1000) {
            // The countdown runs 3500 ms with a 1000 ms interval. Tick callbacks are empty, so
            // only onFinish has any effect.
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                // 计时结束，关闭弹窗
                completeReward();
                // completeReward has already cancelled the timer, so here cancelTimer finds
                // countDownTimer null and only clears timerStarted.
                stopTimer(RewardTipsDialogFragment.this);
            }
        }.start();
    }

    /**
     * Delegates to cancelTimer on the given fragment, which must not be null.
     */
    public static void stopTimer(RewardTipsDialogFragment fragment) {
        fragment.cancelTimer();
    }

    // 取消计时器的方法
    public final void cancelTimer() {
        // The flag is cleared first so startCountDown can build a new timer later. Nulling the
        // field turns a repeated call into a flag reset only.
        timerStarted = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setRewardListener(RewardTipsListener listener) {
        this.rewardListener = listener;
    }

    /**
     * The listener is told before dismissal, and dismissAllowingStateLoss lets this run from the
     * timer even after the activity has saved its state.
     */
    public void completeReward() {
        // 通知监听者
        if (rewardListener != null) {
            rewardListener.onRewardTipsClosed();
        }
        cancelTimer();
        this.dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Removes this fragment in its own transaction before super.show. If either step throws,
        // for example after state is saved, it retries through showAllowingStateLoss.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            // 处理异常情况,使用替代方案
            showAllowingStateLoss(manager, tag);
        }
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            // Setting the private mDismissed to false and mShownByMe to true copies the flags
            // DialogFragment.show sets, so a later dismiss treats the fragment as shown. A failed
            // lookup is only printed.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        // commitAllowingStateLoss lets the add go through even when the manager has already saved
        // its state.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

}
