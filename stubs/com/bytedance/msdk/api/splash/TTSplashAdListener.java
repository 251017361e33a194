/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.splash.TTSplashAdListener (closed SDK):
 * events of a shown splash.
 */
package com.bytedance.msdk.api.splash;

import com.bytedance.msdk.api.AdError;

public interface TTSplashAdListener {
    void onAdClicked();

    void onAdShow();

    void onAdShowFail(AdError error);

    void onAdSkip();

    void onAdDismiss();
}
