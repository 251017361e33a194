/*
 * Stand-in for ByteDance content SDK com.bytedance.sdk.dp.IDPWidgetFactory (closed SDK): makes
 * content widgets; here the one-tab news feed.
 */
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    IDPWidget createNewsOneTab(DPWidgetNewsParams params);
}
