/*
 * Stand-in for Kuaishou com.kwad.sdk.api.KsInterstitialAd (closed SDK): showing it reports, on
 * the main looper, onAdShow, onVideoPlayStart, onVideoPlayEnd, onAdClosed and onPageDismiss.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.StandIns;

public class KsInterstitialAd {
    private AdInteractionListener listener;

    KsInterstitialAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        StandIns.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onAdShow();
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onAdClosed();
            listener.onPageDismiss();
        });
    }
}
