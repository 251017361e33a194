/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.interstitial.TTInterstitialAdListener
 * (closed SDK): events of a shown interstitial.
 */
package com.bytedance.msdk.api.interstitial;

import com.bytedance.msdk.api.AdError;

public interface TTInterstitialAdListener {
    void onInterstitialShow();

    void onInterstitialShowFail(AdError error);

    void onInterstitialAdClick();

    void onInterstitialClosed();

    void onAdOpened();

    void onAdLeftApplication();
}
