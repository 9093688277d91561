package com.garrilix.wifi.auth;

import android.app.Activity;

import com.umeng.umverify.UMVerifyHelper;

/**
 * The one-key login page of a screen: set up before a token is asked for, released once the
 * answer is in.
 */
public class OneKeyAuthHelper {

    public Activity activity;
    public UMVerifyHelper verifyHelper;

    public OneKeyAuthHelper(Activity activity, UMVerifyHelper verifyHelper) {
        this.activity = activity;
        this.verifyHelper = verifyHelper;
    }

    /** The phone sign-in SDK here shows no login page of its own, so there is nothing to style. */
    public void configAuthPage() {
    }

    /** The login page keeps its state when its screen comes back. */
    public void onResume() {
    }

    /** Closes the login page and drops the screen and the SDK helper. */
    public void release() {
        if (verifyHelper != null) {
            verifyHelper.quitLoginPage();
        }
        verifyHelper = null;
        activity = null;
    }
}
