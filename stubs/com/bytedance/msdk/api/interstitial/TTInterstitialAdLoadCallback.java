/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback
 * (closed SDK): the answer to TTInterstitialAd.loadAd.
 */
package com.bytedance.msdk.api.interstitial;

import com.bytedance.msdk.api.AdError;

public interface TTInterstitialAdLoadCallback {
    void onInterstitialLoad();

    void onInterstitialLoadFail(AdError error);
}
