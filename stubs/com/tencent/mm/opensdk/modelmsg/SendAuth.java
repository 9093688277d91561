// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.modelmsg.SendAuth (not served here): the sign-in
// request (its scope) and the answer, whose code the app's server exchanges for the user's WeChat account.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
    }

    public static class Resp extends BaseResp {
        public String code;
    }
}
