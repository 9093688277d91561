// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.openapi.WXAPIFactory (not served here, and no
// WeChat app to sign in with): the API it creates answers an auth request (app registered, scope set)
// itself, with a fresh code, by starting the app's <package>.wxapi.WXEntryActivity as WeChat does;
// handleIntent there reads the answer.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {
    private static final String EXTRA_CODE = "standin_auth_code";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    private static class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (appId == null || !(req instanceof SendAuth.Req) || ((SendAuth.Req) req).scope == null) {
                return false;
            }
            String entry = context.getPackageName() + ".wxapi.WXEntryActivity";
            context.startActivity(new Intent().setClassName(context.getPackageName(), entry)
                    .putExtra(EXTRA_CODE, UUID.randomUUID().toString().replace("-", ""))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            String code = intent == null ? null : intent.getStringExtra(EXTRA_CODE);
            if (code == null) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = code;
            handler.onResp(resp);
            return true;
        }
    }
}
