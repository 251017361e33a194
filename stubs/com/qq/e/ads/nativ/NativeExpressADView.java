/*
 * Stand-in for Tencent GDT com.qq.e.ads.nativ.NativeExpressADView (closed SDK): a template ad that
 * is its own view, a labelled frame. render() answers onRenderSuccess on the main looper, and the
 * first attach to a window reports onADExposure.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import standin.AdViews;
import standin.StandIns;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(AdViews.labelled(context, "GDT express ad " + posId),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        AdViews.onFirstAttach(this, () -> {
            if (!destroyed) {
                listener.onADExposure(this);
            }
        });
    }

    public void render() {
        StandIns.post(() -> {
            if (!destroyed) {
                listener.onRenderSuccess(this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
