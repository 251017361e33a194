/*
 * Stand-in for Pangle's com.bytedance.sdk.openadsdk.TTAdManager (closed SDK): hands out the
 * TTAdNative loader.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
