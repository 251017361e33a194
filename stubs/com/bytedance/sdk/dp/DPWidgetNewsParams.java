/*
 * Stand-in for ByteDance content SDK com.bytedance.sdk.dp.DPWidgetNewsParams (closed SDK): the
 * settings of a news feed widget, built in chained calls from obtain().
 */
package com.bytedance.sdk.dp;

public final class DPWidgetNewsParams {
    /** The ad code ids of the feed's ad slots. */
    public String mAdNewsListCodeId;
    public String mAdNewsFirstCodeId;
    public String mAdNewsSecondCodeId;
    public String mAdVideoFirstCodeId;
    public String mAdVideoSecondCodeId;
    public String mAdRelatedCodeId;
    public String mAdNewsDrawCodeId;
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

    public DPWidgetNewsParams adNewsListCodeId(String adNewsListCodeId) {
        this.mAdNewsListCodeId = adNewsListCodeId;
        return this;
    }

    public DPWidgetNewsParams adNewsFirstCodeId(String adNewsFirstCodeId) {
        this.mAdNewsFirstCodeId = adNewsFirstCodeId;
        return this;
    }

    public DPWidgetNewsParams adNewsSecondCodeId(String adNewsSecondCodeId) {
        this.mAdNewsSecondCodeId = adNewsSecondCodeId;
        return this;
    }

    public DPWidgetNewsParams adVideoFirstCodeId(String adVideoFirstCodeId) {
        this.mAdVideoFirstCodeId = adVideoFirstCodeId;
        return this;
    }

    public DPWidgetNewsParams adVideoSecondCodeId(String adVideoSecondCodeId) {
        this.mAdVideoSecondCodeId = adVideoSecondCodeId;
        return this;
    }

    public DPWidgetNewsParams adRelatedCodeId(String adRelatedCodeId) {
        this.mAdRelatedCodeId = adRelatedCodeId;
        return this;
    }

    public DPWidgetNewsParams adNewsDrawCodeId(String adNewsDrawCodeId) {
        this.mAdNewsDrawCodeId = adNewsDrawCodeId;
        return this;
    }
}
