/*
 * Tracks a 30-second reading budget with a main-thread Handler. startCount posts readDone for the
 * time left and records the start time; pauseCount cancels it and subtracts the elapsed uptime, so
 * the budget carries over pauses. Counting needs both an attached overlay and a resumed state.
 * attachActivity and onResume try to start the count; onDetach, onPause and onStop pause it.
 * readDone zeroes the budget, so no later start posts again.
 */
package com.garrilix.wifi.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.DpRewardData;
import com.garrilix.wifi.bean.DpRewardEvent;
import com.garrilix.wifi.detect.presenter.RewardPresenter;
import com.garrilix.wifi.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The view of RewardPresenter: a line laid over the attached screen that shows the gold of a
 * content reward; a refused report shows as a toast. While attached and resumed it counts the
 * reading time on the content page (paused by onPause and onStop, kept across them); when the
 * count completes it posts DpRewardEvent type 1 with behaviour "1", once.
 */
public class RewardView {

    /**
     * The total reading time needed, in ms, which is also the starting value of remaining.
     */
    private static final long READ_TIME_MS = 30000;

    private TextView rewardTv;
    /**
     * Bound to the main looper, so readDone runs on the UI thread whatever thread built this
     * object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable readDone = new Runnable() {
        @Override
        public void run() {
            counting = false;
            remaining = 0;
            EventBus.getDefault().post(new DpRewardEvent(1, "1"));
        }
    };
    /**
     * Budget left in ms. It only goes down and is never reset, so one RewardView posts at most one
     * reward event.
     */
    private long remaining = READ_TIME_MS;
    private long countStart;
    private boolean counting;
    private boolean resumed;

    public RewardView(Context context, RewardPresenter presenter) {
    }

    public void attachActivity(FragmentActivity activity) {
        // Detaching first removes any earlier overlay and pauses the count, so re-attaching never
        // leaves two views or two posted runs.
        onDetach();
        rewardTv = new TextView(activity);
        rewardTv.setBackgroundColor(Color.parseColor("#CC000000"));
        rewardTv.setTextColor(Color.WHITE);
        rewardTv.setPadding(24, 12, 24, 12);
        rewardTv.setVisibility(View.GONE);
        // addContentView lays the text over the activity's existing content, centred and hidden
        // until showReward.
        activity.addContentView(rewardTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts only if the screen is already resumed; otherwise the later onResume call starts
        // it.
        startCount();
    }

    public void onDetach() {
        pauseCount();
        if (rewardTv != null && rewardTv.getParent() != null) {
            ((ViewGroup) rewardTv.getParent()).removeView(rewardTv);
        }
        rewardTv = null;
    }

    public void showReward(DpRewardData data, String behavior) {
        if (rewardTv != null) {
            // Does nothing when no activity is attached, because the overlay exists only between
            // attachActivity and onDetach.
            rewardTv.setText(rewardTv.getContext().getString(R.string.detect_reward, data.getGold()));
            rewardTv.setVisibility(View.VISIBLE);
        }
    }

    public void showError(String message) {
        ToastUtils.show(message);
    }

    public void onResume() {
        resumed = true;
        startCount();
    }

    public void onPause() {
        resumed = false;
        pauseCount();
    }

    public void onStop() {
        onPause();
    }

    public void onSaveState(Bundle bundle) {
    }

    public void onDestroy() {
        onDetach();
    }

    private void startCount() {
        // No overlay or a paused screen means there is nothing to count; counting already true
        // blocks a second post; remaining at or below 0 means the event was already posted.
        if (rewardTv == null || !resumed || counting || remaining <= 0) {
            return;
        }
        counting = true;
        // uptimeMillis does not jump with wall-clock changes and is the clock that Handler delays
        // use.
        countStart = SystemClock.uptimeMillis();
        handler.postDelayed(readDone, remaining);
    }

    private void pauseCount() {
        if (!counting) {
            return;
        }
        counting = false;
        handler.removeCallbacks(readDone);
        // Example: with 30000 left and a pause after 12000 ms, 18000 remain, and the next start
        // posts readDone after 18000 ms.
        remaining -= SystemClock.uptimeMillis() - countStart;
    }
}
