/*
 * Shows the bytes the device received in each second, in KB, updated once a second. onCreate takes
 * a baseline total and schedules measure. Each run shows the difference from the previous total,
 * stores the new total and reschedules itself. onDestroy removes the pending run.
 */
package com.garrilix.wifi.v.sample;

import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;

/** Network speed test: the device's download speed, measured once a second. */
public class SpeedActivity extends BaseFragmentActivity {

    private final Handler handler = new Handler();
    private TextView speedTv;
    private long lastRxBytes;

    private final Runnable measure = new Runnable() {
        @Override
        public void run() {
            long rxBytes = TrafficStats.getTotalRxBytes();
            // Example: totals of 1,000,000 and then 1,204,800 bytes give 204800 / 1024 = 200.
            // Math.max shows 0 when the new total is lower, and the integer division drops the
            // remainder.
            speedTv.setText(getString(R.string.home_speed_value, Math.max(0, rxBytes - lastRxBytes) / 1024));
            lastRxBytes = rxBytes;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        speedTv = new TextView(this);
        speedTv.setGravity(Gravity.CENTER);
        speedTv.setText(R.string.home_speed_testing);
        setContentView(speedTv);
        lastRxBytes = TrafficStats.getTotalRxBytes();
        handler.postDelayed(measure, 1000);
    }

    @Override
    protected void onDestroy() {
        // Without this the self-rescheduling runnable would keep running and referencing the
        // activity after it is destroyed.
        handler.removeCallbacks(measure);
        super.onDestroy();
    }
}
