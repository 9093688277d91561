package com.garrilix.wifi.main.presenter;

import android.app.Activity;

import com.garrilix.AppApplication;
import com.garrilix.net.ApiRequest;
import com.garrilix.wifi.bean.UserInfo;
import com.garrilix.wifi.bean.WechatBean;
import com.garrilix.wifi.bean.WithdrawResult;
import com.garrilix.wifi.main.fragment.AtmWithdrawFragment;
import com.garrilix.wifi.utils.PrefUtils;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The withdraw page's requests: user info, withdrawal, unlocking a rule, WeChat binding and phone
 * verification; each answer goes back to the page. A withdrawal the server grants reaches
 * onWithdrawResult with 200, one that could not be sent with its HTTP code, one it refuses reaches
 * onWithdrawError with the server's code and message.
 */
public class WithdrawPresenter {

    public static final int CODE_OK = 200;

    public Activity activity;
    public AtmWithdrawFragment view;
    public ApiRequest apiRequest = new ApiRequest();

    public WithdrawPresenter(Activity activity, AtmWithdrawFragment view) {
        this.activity = activity;
        this.view = view;
    }

    private String sid() {
        return PrefUtils.getString("sid", activity);
    }

    /** A refusal or failure: the loading dialog closes and the server's message shows. */
    private void showError(String msg) {
        view.dismissLoading();
        ToastUtils.show(msg);
    }

    public void requestUserInfo() {
        apiRequest.requestUserInfo(sid(), new ApiRequest.Callback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                view.showUserInfo(new Gson().fromJson((JsonElement) data, UserInfo.class));
            }

            @Override
            public void onServerError(boolean serverError, int code, String msg) {
                showError(msg);
            }
        });
    }

    public void withdraw(String amount, String withdrawId, String type) {
        apiRequest.requestWithdraw(sid(), withdrawId, new ApiRequest.Callback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                view.onWithdrawResult(CODE_OK, new Gson().fromJson((JsonElement) data, WithdrawResult.class));
            }

            @Override
            public void onServerError(boolean serverError, int code, String msg) {
                if (serverError) {
                    view.onWithdrawResult(code, null);
                } else {
                    view.onWithdrawError(code, msg);
                }
            }
        });
    }

    public void unlockWithdraw(String withdrawId) {
        apiRequest.requestUnlockWithdraw(sid(), withdrawId, new ApiRequest.Callback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                view.refreshUserInfo();
                view.onWithdrawUnlocked();
            }

            @Override
            public void onServerError(boolean serverError, int code, String msg) {
                showError(msg);
            }
        });
    }

    /**
     * Asks WeChat to sign the user in. Its answer reaches WXEntryActivity, whose code arrives as the
     * "com.updata.personal" broadcast, which the page hands to bindWechat.
     */
    public void startWechatAuth() {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WXEntryActivity.APP_ID, true);
        api.registerApp(WXEntryActivity.APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        AppApplication.isWechatLaunched = true;
        api.sendReq(req);
    }

    public void bindWechat(String wechatCode) {
        apiRequest.requestBindWechat(sid(), wechatCode, new ApiRequest.Callback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                view.onWechatBound(new Gson().fromJson((JsonElement) data, WechatBean.class));
            }

            @Override
            public void onServerError(boolean serverError, int code, String msg) {
                showError(msg);
            }
        });
    }

    public void verifyPhoneToken(String token) {
        apiRequest.requestVerifyPhoneToken(sid(), token, new ApiRequest.Callback() {
            @Override
            public void onSuccess(Object data, int code, String msg) {
                view.onAuthSuccess();
            }

            @Override
            public void onServerError(boolean serverError, int code, String msg) {
                view.onVerifyFailed(msg, code);
                ToastUtils.show(msg);
            }
        });
    }
}
