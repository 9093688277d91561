package com.garrilix.wifi.listener;

import com.garrilix.wifi.bean.FlowExchangeBean;
import com.garrilix.wifi.bean.HomeMainSignBean;
import com.garrilix.wifi.bean.HomeSignTask;

/**
 * Sign-in flow: info and task loads, gold received, float window request, progress, result,
 * exchange, flow reward ready and refresh callbacks.
 */
public interface SignInListener {
    // 签到信息加载完成
    void onSignInfoLoaded(HomeMainSignBean signBean);

    // 签到任务加载完成
    void onSignTaskLoaded(HomeSignTask task);
    void onGoldReceived(int amount);

    void onFloatWindowRequest();

    void onSignProgress(int progress);

    void onSignResult(String msg, boolean isEnough);

    void onSignExchanged(FlowExchangeBean exBean);

    void onFlowRewardReady(String gold);
    void onSignRefresh();



}
