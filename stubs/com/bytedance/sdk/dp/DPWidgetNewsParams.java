/*
 * Stand-in for ByteDance content SDK com.bytedance.sdk.dp.DPWidgetNewsParams (closed SDK): the
 * settings of a news feed widget, built in chained calls from obtain().
 */
package com.bytedance.sdk.dp;

public final class DPWidgetNewsParams {
    IDPNewsListener listener;

    private DPWidgetNewsParams() {
    }

    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }

    /** The stand-in's feed holds no ads, so this listener is not kept. */
    public DPWidgetNewsParams adListener(IDPAdListener adListener) {
        return this;
    }

    public DPWidgetNewsParams listener(IDPNewsListener listener) {
        this.listener = listener;
        return this;
    }
}
