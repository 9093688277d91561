package com.garrilix.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: after creation it lets the screen set up its status bar.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
    }

    /**
     * Status bar setup; screens that style the bar override it.
     */
    public void initStatusBar() {
    }
}
