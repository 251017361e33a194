/*
 * Stand-in for Kuaishou com.kwad.sdk.api.KsDrawAd (closed SDK): a full-screen draw video ad. Its
 * view is a labelled frame; once that is on a window it reports onAdShow, onVideoPlayStart and
 * onVideoPlayEnd on the main looper.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.AdViews;

public class KsDrawAd {
    private final long posId;
    private AdInteractionListener listener;

    KsDrawAd(long posId) {
        this.posId = posId;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        View view = AdViews.labelled(context, "Kuaishou draw ad " + posId);
        AdViews.onFirstAttach(view, () -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
            }
        });
        return view;
    }
}
