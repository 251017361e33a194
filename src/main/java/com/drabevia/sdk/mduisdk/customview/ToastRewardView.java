package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The "+num unit" line of the coin animation after a finished news task. */
public class ToastRewardView extends TextView {
    private String rewardNum = "";
    private String rewardUnit = "";

    public ToastRewardView(Context context) {
        super(context);
    }

    public ToastRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRewardNum(String num) {
        this.rewardNum = num == null ? "" : num;
        setText("+" + rewardNum + rewardUnit);
    }

    public void setRewardUnit(String unit) {
        this.rewardUnit = unit == null ? "" : unit;
        setText("+" + rewardNum + rewardUnit);
    }
}
