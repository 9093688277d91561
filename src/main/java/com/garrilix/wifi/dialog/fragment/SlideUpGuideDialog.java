/*
 * Shows a short guide dialog pinned to the top of the screen, over a 0.6 dim with a transparent
 * window background, that closes itself after 3 s. Back, the share button and the timer all close
 * it through dismissGuide, which clears guideShowing and prints any dismiss error. The share
 * button calls listener first. show() removes the fragment before showing it again. If that
 * throws, showFallback sets two private DialogFragment flags by reflection and re-adds the
 * fragment with state loss allowed.
 */
package com.garrilix.wifi.dialog.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.garrilix.thread.TaskDispatcher;
import com.garrilix.thread.Task;
import com.garrilix.wifi.R;
import com.garrilix.wifi.listener.ConfirmDialogListener;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Field;

/**
 * 上滑引导弹窗
 */
public class SlideUpGuideDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Cached in onCreateView. Window setup is skipped when either the dialog or the activity is
     * null.
     */
    public Dialog dialog;
    public Activity activity;
    /**
     * True from view creation until dismissGuide or onDismiss runs; read through isGuideShowing.
     */
    public boolean guideShowing;
    /**
     * Called by the share button before the dialog closes. It may stay null, and then the button
     * only closes the dialog.
     */
    public ConfirmDialogListener listener;

    public static SlideUpGuideDialog newInstance() {
        SlideUpGuideDialog dialog = new SlideUpGuideDialog();
        final Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();
        activity = getActivity();
        if (dialog != null && activity != null) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            window.setDimAmount(0.6f);
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_slide_up_layout, container, false);
        view.findViewById(R.id.share_btn).setOnClickListener(this);
        scheduleAutoDismiss(view);
        // Back returns true, so the default cancel does not also run; dismissGuide closes the
        // dialog instead. Other keys return false and keep their normal handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissGuide();
                    return true;
                } else {
                    return false;
                }
            }
        });
        return view;
    }

    /**
     * Hawk.put is called with false for KEY_SHOW_SLIDE_UP_GUIDE on every view creation. The
     * dismiss posted here runs 3 s later even if the guide was already closed. dismissGuide()
     * catches the resulting exception.
     */
    public final void scheduleAutoDismiss(View view) {
        guideShowing = true;
        Hawk.put("KEY_SHOW_SLIDE_UP_GUIDE", false);
        TaskDispatcher.postDelayed(new Task() {
            @Override
            public void run() {
                dismissGuide();
            }
        }, 3 * 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        guideShowing = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_btn) {
            if (listener != null) {
                listener.onConfirmDialog();
            }
            dismissGuide();
        }
    }

    public boolean isGuideShowing() {
        return guideShowing;
    }

    public void dismissGuide() {
        guideShowing = false;
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            // Removing the fragment first lets the same instance be shown again after an earlier
            // show. If either commit throws, for example after the host has saved its state, the
            // fallback path runs instead.
            ft.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            showFallback(manager, tag);
        }
    }

    /**
     * Sets mDismissed to false and mShownByMe to true on the DialogFragment base by reflection,
     * then adds the fragment with commitAllowingStateLoss. That commit does not throw after state
     * is saved. A missing field or denied access is only printed, and the add still goes ahead.
     */
    public void showFallback(FragmentManager manager, String tag) {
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
}
