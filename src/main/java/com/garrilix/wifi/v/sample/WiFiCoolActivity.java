/*
 * Screen whose whole content area is WifiCoolFragment.
 */
package com.garrilix.wifi.v.sample;

import android.os.Bundle;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.connect.sample.fragment.WifiCoolFragment;

/**
 * Phone cooling screen: hosts {@link WifiCoolFragment}.
 */
public class WiFiCoolActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the one already there.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, WifiCoolFragment.newInstance())
                    .commit();
        }
    }
}
