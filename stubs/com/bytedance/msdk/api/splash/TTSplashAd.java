/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.splash.TTSplashAd (closed SDK): a splash.
 * showAd puts a labelled view in the container; once it is on a window the splash reports
 * onAdShow, then onAdDismiss.
 */
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;


import standin.AdViews;

public class TTSplashAd {
    private final Activity activity;
    private final String adUnitId;
    private TTSplashAdListener listener;

    public TTSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        if (container == null) {
            return;
        }
        View view = AdViews.labelled(activity, "GroMore splash ad " + adUnitId);
        container.addView(view);
        AdViews.onFirstAttach(view, () -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onAdDismiss();
            }
        });
    }
}
