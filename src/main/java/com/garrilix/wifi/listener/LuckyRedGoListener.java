/*
 * Lucky red packet callbacks: start, the loaded bean, or an error message.
 */
package com.garrilix.wifi.listener;

import com.garrilix.wifi.bean.LuckyRedGoBean;

public interface LuckyRedGoListener {
    void onLuckyRedError(String errMsg);

    void onLuckyRedStart();
    void onLuckyRedGo(LuckyRedGoBean luckyRedGoBean);
}
