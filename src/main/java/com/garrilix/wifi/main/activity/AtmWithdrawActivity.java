/*
 * Puts a single fragment into android.R.id.content; the activity sets no layout of its own.
 */
package com.garrilix.wifi.main.activity;

import android.os.Bundle;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.main.fragment.AtmWithdrawFragment;

/**
 * Withdraw screen: hosts {@link AtmWithdrawFragment}, which closes this screen on back.
 */
public class AtmWithdrawActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // replacing here would swap it for a fresh one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new AtmWithdrawFragment())
                    .commit();
        }
    }
}
