/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback (closed
 * SDK): the answer to TTUnifiedNativeAd.loadAd. "Fial" is the SDK's own spelling.
 */
package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.AdError;

import java.util.List;

public interface TTNativeAdLoadCallback {
    void onAdLoaded(List<TTNativeAd> ads);

    void onAdLoadedFial(AdError error);
}
