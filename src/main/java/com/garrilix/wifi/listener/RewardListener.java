package com.garrilix.wifi.listener;

import com.garrilix.wifi.bean.DpRewardData;

/**
 * Delivers reward data with its behavior, or an error message.
 */
public interface RewardListener {
    void onRewardReceived(DpRewardData rewardData,String behavior);
    void onRewardError(String errorMessage);
}
