package com.garrilix.wifi.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.garrilix.wifi.bean.NewUserRedPacketEvent;
import com.garrilix.wifi.bean.RewardVideoParam;
import com.garrilix.wifi.listener.CloseListener;
import com.garrilix.wifi.listener.RewardTipsListener;
import com.garrilix.wifi.msdk.presenter.VideoAdPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's dialogs: inflates {@link #getLayoutId()} on a borderless window, then runs
 * {@link #initData()} and {@link #initViews(View)}. {@link #visible} is true from then until the
 * dialog is dismissed; every dismissal calls the close listener.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public String logTag = getClass().getSimpleName();
    public String showTag;
    public FragmentActivity activity;
    public boolean visible;
    public boolean rewardViewShown;
    public RewardTipsListener closeListener;

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initViews(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        Window window = getDialog().getWindow();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        visible = true;
        initData();
        initViews(view);
        return view;
    }

    /**
     * Adds the dialog through a transaction committed with commitAllowingStateLoss, as the first
     * dialogs do, so one asked for after the host saved its state (covered, stopped) does not crash.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public void setDismissListener(RewardTipsListener closeListener) {
        this.closeListener = closeListener;
    }

    public boolean isShowing() {
        return visible;
    }

    /** True when the host activity is missing or closing, or the dialog is not attached. */
    public boolean isActivityInvalid() {
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        visible = false;
        if (closeListener != null) {
            closeListener.onRewardTipsClosed();
        }
    }

    /**
     * The reward video can be shown: the dialog is attached to a live activity and in front of
     * the user (resumed).
     */
    public boolean isRewardReady() {
        return !isActivityInvalid() && isResumed();
    }

    /**
     * Shows the reward video. When it closes, the new-user red packet is claimed: HomeActivity
     * takes the NewUserRedPacketEvent, requests the packet and closes the dialog.
     */
    public void loadRewardVideo(RewardVideoParam param) {
        VideoAdPresenter presenter = VideoAdPresenter.getInstance(activity);
        presenter.setListener(new CloseListener() {
            @Override
            public void onClose() {
                EventBus.getDefault().post(new NewUserRedPacketEvent(false));
            }
        });
        presenter.showAd(param.getType(), activity);
    }
}
