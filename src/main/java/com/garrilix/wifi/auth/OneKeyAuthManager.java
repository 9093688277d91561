package com.garrilix.wifi.auth;

import android.app.Activity;

import com.umeng.umverify.UMVerifyHelper;

/**
 * Makes the one-key login page helper of a screen.
 */
public class OneKeyAuthManager {

    public static OneKeyAuthHelper createHelper(Activity activity, UMVerifyHelper verifyHelper) {
        return new OneKeyAuthHelper(activity, verifyHelper);
    }
}
