/*
 * Stand-in for ByteDance content SDK com.bytedance.sdk.dp.DPWidgetNewsParams (closed SDK): the
 * settings of a news feed widget, built in chained calls from obtain().
 */
package com.bytedance.sdk.dp;

public final class DPWidgetNewsParams {
    /** The listeners given, read by the widget the factory makes from these settings. */
    public IDPNewsListener mListener;
    public IDPAdListener mAdListener;

    private DPWidgetNewsParams() {
    }

    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }

    public DPWidgetNewsParams adListener(IDPAdListener adListener) {
        this.mAdListener = adListener;
        return this;
    }

    public DPWidgetNewsParams listener(IDPNewsListener listener) {
        this.mListener = listener;
        return this;
    }
}
