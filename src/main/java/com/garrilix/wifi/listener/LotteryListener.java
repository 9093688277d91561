/*
 * Lottery callbacks: the draw starting, the wheel result data, or an error message.
 */
package com.garrilix.wifi.listener;

import com.garrilix.wifi.bean.CircleLotteryResultData;

public interface LotteryListener {
    void onLotteryStart();
    // 抽奖成功回调，返回转盘结果数据
    void onLotteryResult(CircleLotteryResultData data);
    
    // 抽奖失败回调
    void onLotteryError(String errorMessage);
}
