/*
 * Stand-in for ByteDance content SDK com.bytedance.sdk.dp.DPSdk (closed SDK): the entry that hands
 * out the widget factory.
 */
package com.bytedance.sdk.dp;

public final class DPSdk {
    private static final IDPWidgetFactory FACTORY = new DPWidgetFactory();

    private DPSdk() {
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}
