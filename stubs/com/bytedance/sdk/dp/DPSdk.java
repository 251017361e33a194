/*
 * Stand-in for ByteDance content SDK com.bytedance.sdk.dp.DPSdk (closed SDK): the widget factory.
 * Its news feed is a DPNewsFeedFragment.
 */
package com.bytedance.sdk.dp;

public final class DPSdk {
    private static final IDPWidgetFactory FACTORY = params -> () -> DPNewsFeedFragment.create(params);

    private DPSdk() {
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
