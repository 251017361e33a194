/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.splash.TTSplashAdLoadCallback (closed SDK):
 * the answer to TTSplashAd.loadAd.
 */
package com.bytedance.msdk.api.splash;

import com.bytedance.msdk.api.AdError;

public interface TTSplashAdLoadCallback {
    void onSplashAdLoadSuccess();

    void onSplashAdLoadFail(AdError error);

    void onAdLoadTimeout();
}
