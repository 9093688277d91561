package com.garrilix.wifi.listener;

import com.garrilix.wifi.bean.DpRewardData;

/**
 * Delivers reward data with a base URL, or an error message.
 */
public interface RewardListener {
    void onRewardReceived(DpRewardData rewardData,String baseUrl);
    void onRewardError(String errorMessage);
}
