/*
 * Tools screen with three text entries. A single click handler maps each entry's id to the screen
 * it opens: DetectActivity, CengNetActivity or WiFiCoolActivity.
 */
package com.garrilix.wifi.v.sample;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garrilix.AppApplication;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.s.activity.DetectActivity;

/**
 * The tools screen without ads (KEY_TO_MAIN_ACTIVITY 1): entries to the Wi-Fi security check,
 * anti-rub-net and phone cooling screens.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Sets the static AppApplication.adsDisabled flag to true each time this screen is
        // created, before its layout is inflated.
        AppApplication.adsDisabled = true;
        setContentView(R.layout.activity_main_tools);
        findViewById(R.id.toolDetectTv).setOnClickListener(this);
        findViewById(R.id.toolCengNetTv).setOnClickListener(this);
        findViewById(R.id.toolCoolTv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The ids are compared in an if/else chain. A view with any other id starts nothing.
        int id = v.getId();
        if (id == R.id.toolDetectTv) {
            startActivity(new Intent(this, DetectActivity.class));
        } else if (id == R.id.toolCengNetTv) {
            startActivity(new Intent(this, CengNetActivity.class));
        } else if (id == R.id.toolCoolTv) {
            startActivity(new Intent(this, WiFiCoolActivity.class));
        }
    }
}
