/*
 * Stand-in for ByteDance content SDK com.bytedance.sdk.dp.IDPWidgetFactory (closed SDK): makes the
 * content widgets (a news feed, a draw video feed) from their settings.
 */
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    IDPWidget createNewsOneTab(DPWidgetNewsParams params);

    IDPWidget createDraw(DPWidgetDrawParams params);
}
