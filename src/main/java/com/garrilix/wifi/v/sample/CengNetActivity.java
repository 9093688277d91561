/*
 * Screen whose whole content area is ConnNetFragment.
 */
package com.garrilix.wifi.v.sample;

import android.os.Bundle;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.connect.sample.fragment.ConnNetFragment;

/**
 * Anti-rub-net screen: hosts {@link ConnNetFragment}, which scans the Wi-Fi for devices.
 */
public class CengNetActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment already there, so adding it
        // only when there is no saved state avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ConnNetFragment.newInstance())
                    .commit();
        }
    }
}
