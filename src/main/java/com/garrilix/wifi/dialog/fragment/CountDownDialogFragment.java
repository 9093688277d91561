/*
 * Shows an mm:ss countdown driven by a Handler on the main looper. initViews draws the first value
 * and schedules tick one second later. Each tick decrements residueTime, then either finishes or
 * redraws and reschedules itself. onDismiss removes any pending tick, so a closed dialog stops
 * counting.
 */
package com.garrilix.wifi.dialog.fragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.dialog.BaseDialogFragment;
import com.garrilix.wifi.listener.ResultListener;

/**
 * Counts the seconds left (mm:ss) down once a second. At 0 the listener hears onResult(0, 2) and
 * the dialog closes; closing it earlier stops the count.
 */
public class CountDownDialogFragment extends BaseDialogFragment {

    public long residueTime;
    public ResultListener<Long> listener;
    public TextView timeText;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Decrementing before the check means a start of 3 shows 00:03, 00:02 and 00:01, and
            // finishes three seconds after showing. A start of 0 or less finishes after the first
            // second.
            residueTime--;
            if (residueTime <= 0) {
                if (listener != null) {
                    listener.onResult(0L, 2);
                }
                // The listener hears the result before the dismissal starts. The state-loss
                // variant keeps a tick that fires after the host saved its state from crashing.
                dismissAllowingStateLoss();
                return;
            }
            showTime();
            handler.postDelayed(this, 1000);
        }
    };

    public static CountDownDialogFragment newInstance() {
        return new CountDownDialogFragment();
    }

    public void show(FragmentManager manager, String tag, long residueTime, String type) {
        this.residueTime = residueTime;
        show(manager, tag);
    }

    public void setListener(ResultListener<Long> listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_count_down;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(View view) {
        timeText = view.findViewById(R.id.time_tv);
        view.findViewById(R.id.closeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        showTime();
        // Removing first leaves only one tick pending even if initViews runs again, so the count
        // never speeds up.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public final void showTime() {
        // Integer division and remainder split the seconds: 125 gives 2 and 5, which the string
        // resource formats.
        timeText.setText(timeText.getResources().getString(R.string.homedialogs_countdown_time, residueTime / 60, residueTime % 60));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        handler.removeCallbacks(tick);
    }
}
