/*
 * Shows a centred withdrawal-success dialog with the amount and nickname, whose close button stays
 * disabled through a 5 s countdown. Outside taps and the default back handling cannot close it.
 * The close button goes through dismissDialog, which notifies closeListener, while back dismisses
 * directly. Amount and nickname travel in the arguments bundle, so onCreate reads them before
 * bindViews formats them and starts the countdown. onDismiss and dismissDialog both stop the timer
 * through cancelTimer.
 */
package com.garrilix.wifi.dialog.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.listener.RewardTipsListener;
import com.garrilix.wifi.utils.LogUtils;

import java.lang.reflect.Field;

/**
 * 提现成功弹框
 */
public class WithdrawSuccessDialog extends DialogFragment implements View.OnClickListener {

    public String logTag = "AtmWithDrawSuccessDialogFragment";
    public Dialog dialog;
    /**
     * Set true in bindViews and false in onDismiss and dismissDialog.
     */
    public boolean isShowing;
    public TextView closeView;
    public RewardTipsListener closeListener;
    public String amount;
    public String nickname;
    public CountDownTimer countDownTimer;
    /**
     * Seconds shown on the close button. onTick counts this down itself rather than deriving it
     * from millisUntilFinished.
     */
    public int countdownSeconds;
    /**
     * Keeps startCountdown from starting a second timer; cleared by cancelTimer.
     */
    public boolean timerRunning;
    public Activity activity;

    public boolean isShowing() {
        return isShowing;
    }


    /**
     * The arguments bundle starts empty. showWithContent() puts amount and nickname in it, so a
     * dialog the framework recreates shows them again.
     */
    public static WithdrawSuccessDialog newInstance() {
        WithdrawSuccessDialog dialog = new WithdrawSuccessDialog();
        final Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the values stored by showWithContent. With an empty bundle both stay null: the
        // money text is formatted with null and the nickname view is left blank.
        if (getArguments() != null) {
            amount = getArguments().getString("amount");
            nickname = getArguments().getString("nickname");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();
        activity = getActivity();
        if (dialog != null && activity != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_atm_withdraw_success, container, false);
        bindViews(view);
        // The dialog is not cancelable, so back does nothing by default. This listener dismisses
        // on back even while the countdown keeps the close button disabled. That path skips
        // closeListener; onDismiss cancels the timer.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissAllowingStateLoss();
                } else {
                    return false;
                }

                return false;
            }
        });
        return view;
    }

    public final void bindViews(View view) {
        isShowing = true;
        closeView = view.findViewById(R.id.closeTv);
        TextView moneyTv = view.findViewById(R.id.moneyTv);
        TextView nickTv = view.findViewById(R.id.nickTv);
        TextView descTv = view.findViewById(R.id.text3);
        closeView.setOnClickListener(this);
        // withdraw_money is used as a format string taking the amount. Html.fromHtml renders its
        // markup, and the description resource is rendered the same way.
        moneyTv.setText(Html.fromHtml(getString(R.string.withdraw_money, amount)));
        nickTv.setText(nickname);
        descTv.setText(Html.fromHtml(getString(R.string.withdraw_money_des)));
        // Started here, once closeView is bound, because startCountdown returns early while
        // closeView is null.
        startCountdown();
    }

    /**
     * Requires a non-null arguments bundle, as newInstance provides. It must run before the
     * fragment is created so that onCreate sees these values. It writes them to both the fields
     * and the bundle, then calls show.
     */
    public void showWithContent(FragmentManager manager, String tag, String amount, String nickname) {
        this.amount = amount;
        this.nickname = nickname;
        getArguments().putString("amount", amount);
        getArguments().putString("nickname", nickname);
        show(manager, tag);
    }

    public final void startCountdown() {
        if (closeView == null) {
            return;
        }
        // A second call while the timer runs is ignored, so the countdown is never restarted
        // midway.
        if (timerRunning) {
            return;
        }
        cancelTimer();
        timerRunning = true;
        closeView.setEnabled(false);
        countdownSeconds = 5;
        // 5000 ms in total with 1000 ms ticks. Each tick shows the current count and then
        // decrements it, so the button reads 5s, then 4s, and so on. How many ticks fire before
        // onFinish depends on CountDownTimer timing, and onFinish replaces the text in any case.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                closeView.setText("好的，明天继续" + " (" + countdownSeconds + "s)");
                countdownSeconds--;
            }

            @Override
            public void onFinish() {
                closeView.setText("好的，明天继续");
                closeView.setEnabled(true);
                // cancelTimer clears timerRunning and drops the finished timer, so a later
                // startCountdown can run again.
                cancelTimer();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing = false;
        cancelTimer();
    }

    public void setCloseListener(RewardTipsListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            showAllowingStateLoss(manager, tag);
        }
    }

    /**
     * Same reflective fallback as the slide-up guide: mDismissed is set to false and mShownByMe to
     * true, any failure is printed, and the fragment is then added with commitAllowingStateLoss.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.closeTv) {
            dismissDialog();
        }
    }

    public void dismissDialog() {
        // The listener is notified first, before the timer is cancelled and the dismiss is
        // attempted.
        if (closeListener != null) {
            closeListener.onRewardTipsClosed();
        }
        cancelTimer();
        isShowing = false;
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called repeatedly, since later calls only log and reset the flag. onFinish, onDismiss
     * and dismissDialog all call it.
     */
    public final void cancelTimer() {
        LogUtils.d(logTag, "cancelTimerOut");
        timerRunning = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
