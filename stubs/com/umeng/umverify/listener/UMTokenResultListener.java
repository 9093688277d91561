// Stand-in for the phone sign-in SDK's com.umeng.umverify.listener.UMTokenResultListener (not served here).
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String json);

    void onTokenFailed(String json);
}
