// Stand-in for the phone sign-in SDK's com.umeng.umverify.UMVerifyHelper (not served here): one-key
// login is not possible here, so a token request is answered on the main looper through the listener's
// onTokenFailed with a JSON that says so (code NOT_AVAILABLE); the caller then falls back to its SMS page.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMTokenResultListener;

public class UMVerifyHelper {
    public static final String NOT_AVAILABLE = "600024";
    private final UMTokenResultListener listener;

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void setAuthSDKInfo(String info) {
    }

    public void getLoginToken(Context context, int timeoutMs) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed("{\"code\":\"" + NOT_AVAILABLE
                        + "\",\"msg\":\"one-key login is not available here\"}");
            }
        });
    }

    public void quitLoginPage() {
    }
}
