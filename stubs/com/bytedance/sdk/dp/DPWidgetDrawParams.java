/*
 * Stand-in for ByteDance content SDK com.bytedance.sdk.dp.DPWidgetDrawParams (closed SDK): the
 * settings of a draw video widget, built in chained calls from obtain().
 */
package com.bytedance.sdk.dp;

public final class DPWidgetDrawParams {
    public String mAdCodeId;
    public IDPDrawListener mListener;
    public IDPAdListener mAdListener;

    private DPWidgetDrawParams() {
    }

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams adCodeId(String adCodeId) {
        this.mAdCodeId = adCodeId;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        this.mListener = listener;
        return this;
    }

    public DPWidgetDrawParams adListener(IDPAdListener adListener) {
        this.mAdListener = adListener;
        return this;
    }
}
