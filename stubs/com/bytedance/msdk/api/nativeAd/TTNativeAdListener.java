/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.nativeAd.TTNativeAdListener (closed SDK):
 * show and click of a native ad.
 */
package com.bytedance.msdk.api.nativeAd;

public interface TTNativeAdListener {
    void onAdClick();

    void onAdShow();
}
