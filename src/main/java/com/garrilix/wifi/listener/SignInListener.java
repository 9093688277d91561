package com.garrilix.wifi.listener;

import com.garrilix.wifi.bean.FlowExchangeBean;
import com.garrilix.wifi.bean.HomeMainSignBean;
import com.garrilix.wifi.bean.HomeSignTask;

/**
 * Sign-in flow: info and task loads, count, start, progress, result, exchange, failure and refresh
 * callbacks.
 */
public interface SignInListener {
    // 签到信息加载完成
    void onSignInfoLoaded(HomeMainSignBean signBean);

    // 签到任务加载完成
    void onSignTaskLoaded(HomeSignTask task);
    void onSignCount(int count);

    void onSignStart();

    void onSignProgress(int progress);

    void onSignResult(String msg, boolean isEnough);

    void onSignExchanged(FlowExchangeBean exBean);

    void onSignFailure(String msg);
    void onSignRefresh();



}
