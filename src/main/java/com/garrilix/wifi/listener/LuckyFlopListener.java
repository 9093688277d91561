/*
 * Lucky flop callbacks: start, prize message with did, loaded info data, or error.
 */
package com.garrilix.wifi.listener;

import com.garrilix.wifi.bean.LuckyFlopInfoData;

public interface LuckyFlopListener {
    void onFlopError(String errorMsg);
    void onFlopStart();
    void onFlopPrize(String prizeMsg, String did);
    void onFlopInfoLoaded(LuckyFlopInfoData infoData);
}
