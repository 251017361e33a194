/*
 * Stand-in for Tencent GDT com.qq.e.ads.nativ.widget.NativeAdContainer (closed SDK): the root view
 * of a self-rendered native ad. Layouts name it, so it has the inflation constructors.
 */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
