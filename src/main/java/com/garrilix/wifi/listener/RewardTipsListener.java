/*
 * Called by the reward tips dialog when its countdown completes.
 */
package com.garrilix.wifi.listener;

public interface RewardTipsListener {
    void onRewardTipsClosed(); // 当对话框被关闭时调用
}
