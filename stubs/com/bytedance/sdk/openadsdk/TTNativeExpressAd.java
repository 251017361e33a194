/*
 * Stand-in for Pangle's com.bytedance.sdk.openadsdk.TTNativeExpressAd (closed SDK): a template ad.
 * render() answers onRenderSuccess on the main looper; the ad view reports onAdShow (and, with a
 * video listener, a played video) once it is attached to a window. An interstitial shown with
 * showInteractionExpressAd reports onAdShow, then onAdDismiss.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.AdViews;
import standin.StandIns;

public class TTNativeExpressAd {
    private final Context context;
    private final String label;
    private final boolean interstitial;
    private View view;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoListener;
    private boolean destroyed;

    TTNativeExpressAd(Context context, String label, boolean interstitial) {
        this.context = context;
        this.label = label;
        this.interstitial = interstitial;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public View getExpressAdView() {
        if (view == null) {
            view = AdViews.labelled(context, label);
            if (!interstitial) {
                AdViews.onFirstAttach(view, this::reportShown);
            }
        }
        return view;
    }

    public void render() {
        View adView = getExpressAdView();
        StandIns.post(() -> {
            if (!destroyed && interactionListener != null) {
                interactionListener.onRenderSuccess(adView, 0f, 0f);
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoListener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void showInteractionExpressAd(Activity activity) {
        getExpressAdView();
        StandIns.post(() -> {
            reportShown();
            if (!destroyed && interactionListener instanceof AdInteractionListener) {
                ((AdInteractionListener) interactionListener).onAdDismiss();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    private void reportShown() {
        if (destroyed) {
            return;
        }
        if (interactionListener != null) {
            interactionListener.onAdShow(view, 0);
        }
        if (videoListener != null) {
            videoListener.onVideoLoad();
            videoListener.onVideoAdStartPlay();
            videoListener.onVideoAdComplete();
        }
    }
}
