/*
 * Flow exchange callbacks: progress value, result message with an enough flag, exchanged bean, or
 * error text.
 */
package com.garrilix.wifi.listener;

import com.garrilix.wifi.bean.FlowExchangeBean;

public interface FlowExchangeListener {
    void onFlowProgress(int progress);

    void onFlowResult(String msg, boolean isEnough);

    void onFlowExchanged(FlowExchangeBean exBean);

    void onFlowError(String errorMsg);
}
