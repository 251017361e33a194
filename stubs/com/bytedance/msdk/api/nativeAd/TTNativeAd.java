/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.nativeAd.TTNativeAd (closed SDK): one
 * native ad from the Pangle network (platform id 1), a large-image (mode 3) landing-page ad
 * (interaction type 3) with no dislike. An express ad answers render() with onRenderSuccess on the
 * main looper and shows a labelled view; either kind reports onAdShow once its view reaches a
 * window.
 */
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTAdDislike;
import com.bytedance.msdk.api.TTDislikeCallback;

import java.util.Collections;
import java.util.List;

import standin.AdViews;
import standin.StandIns;

public class TTNativeAd {
    private final Context context;
    private final String adUnitId;
    private final boolean express;
    private View expressView;
    private TTNativeAdListener listener;
    private boolean destroyed;

    TTNativeAd(Context context, String adUnitId, boolean express) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.express = express;
    }

    public boolean isExpressAd() {
        return express;
    }

    /** 2 small image, 3 large image, 4 three images, 5 video, 15 vertical video, 16 vertical image. */
    public int getAdImageMode() {
        return 3;
    }

    /** 2 browser, 3 landing page, 4 app download, 5 phone call. */
    public int getInteractionType() {
        return 3;
    }

    /** 1 Pangle, 3 GDT, 7 Kuaishou, among others. */
    public int getAdNetworkPlatformId() {
        return 1;
    }

    public String getTitle() {
        return "GroMore native ad " + adUnitId;
    }

    public String getDescription() {
        return "Stand-in native ad";
    }

    public String getActionText() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getImageList() {
        return Collections.singletonList("");
    }

    public boolean hasDislike() {
        return false;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike() {
            private TTDislikeCallback callback;

            @Override
            public void showDislikeDialog() {
                StandIns.post(() -> {
                    if (callback != null) {
                        callback.onShow();
                        callback.onCancel();
                    }
                });
            }

            @Override
            public void setDislikeCallback(TTDislikeCallback callback) {
                this.callback = callback;
            }
        };
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }

    public void setTTNativeAdListener(TTNativeAdListener listener) {
        this.listener = listener;
    }

    public void setTTVideoListener(TTVideoListener listener) {
    }

    public void render() {
        getExpressView();
        StandIns.post(() -> {
            if (!destroyed && listener instanceof TTNativeExpressAdListener) {
                ((TTNativeExpressAdListener) listener).onRenderSuccess(-1f, -2f);
            }
        });
    }

    public View getExpressView() {
        if (!express) {
            return null;
        }
        if (expressView == null) {
            expressView = AdViews.labelled(context, "GroMore express ad " + adUnitId);
            AdViews.onFirstAttach(expressView, this::reportShown);
        }
        return expressView;
    }

    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                             TTViewBinder binder) {
        AdViews.onFirstAttach(container, this::reportShown);
    }

    public void destroy() {
        destroyed = true;
    }

    private void reportShown() {
        if (!destroyed && listener != null) {
            listener.onAdShow();
        }
    }
}
