/*
 * Shows, once at creation, the share of total memory in use as a whole percent, read from
 * ActivityManager's memory info.
 */
package com.garrilix.wifi.v.sample;

import android.app.ActivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;

/** Phone speed-up: how much of the phone's memory is in use. */
public class SpeedUpActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(info);
        TextView memoryTv = new TextView(this);
        memoryTv.setGravity(Gravity.CENTER);
        // Used percent is 100 * (total - available) / total, computed in long and then cast to
        // int. For example, 4000 MB total with 1000 MB available gives 75. A zero total shows 0
        // instead of dividing by zero.
        memoryTv.setText(getString(R.string.home_memory_used,
                info.totalMem > 0 ? (int) (100 * (info.totalMem - info.availMem) / info.totalMem) : 0));
        setContentView(memoryTv);
    }
}
