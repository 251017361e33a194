/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.adapter.util.UIUtils (closed SDK): screen
 * size in pixels.
 */
package com.bytedance.msdk.adapter.util;

import android.content.Context;

public final class UIUtils {
    private UIUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
