// Stand-in for the content feed SDK's com.bytedance.sdk.dp.IDPWidgetFactory (not served here).
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    IDPWidget createNewsOneTab(DPWidgetNewsParams params);

    IDPWidget createDraw(DPWidgetDrawParams params);
}
