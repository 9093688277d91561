// Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.modelbase.BaseResp (not served here): an answer
// handed to IWXAPIEventHandler.onResp, errCode ErrCode.ERR_OK when granted.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
    }
}
