/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.interstitial.TTInterstitialAd (closed
 * SDK): an interstitial. loadAd answers on the main looper with onInterstitialLoad
 * (onInterstitialLoadFail when a test sets standin.StandIns.failLoads); the ad is then ready until
 * shown or destroyed. showAd reports onInterstitialShow, then onInterstitialClosed.
 */
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import standin.StandIns;

public class TTInterstitialAd {
    private TTInterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public TTInterstitialAd(Activity activity, String adUnitId) {
    }

    public void loadAd(AdSlot slot, TTInterstitialAdLoadCallback callback) {
        StandIns.post(() -> {
            if (destroyed) {
                return;
            }
            if (StandIns.failLoads) {
                callback.onInterstitialLoadFail(new AdError(StandIns.FAIL_CODE, StandIns.FAIL_MESSAGE));
                return;
            }
            ready = true;
            callback.onInterstitialLoad();
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!isReady()) {
            return;
        }
        ready = false;
        StandIns.post(() -> {
            if (listener != null) {
                listener.onInterstitialShow();
                listener.onInterstitialClosed();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
