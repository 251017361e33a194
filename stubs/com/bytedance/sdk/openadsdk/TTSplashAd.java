/*
 * Stand-in for Pangle's com.bytedance.sdk.openadsdk.TTSplashAd (closed SDK): a splash whose view
 * is a plain labelled frame. Once that view is attached to a window it reports onAdShow, then
 * onAdTimeOver, on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.AdViews;

public class TTSplashAd {
    private final Context context;
    private final String codeId;
    private View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (view == null) {
            view = AdViews.labelled(context, "Pangle splash ad " + codeId);
            AdViews.onFirstAttach(view, () -> {
                if (listener != null) {
                    listener.onAdShow(view, 0);
                    listener.onAdTimeOver();
                }
            });
        }
        return view;
    }
}
