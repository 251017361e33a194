/*
 * Stand-in for Kuaishou com.kwad.sdk.api.KsNativeAd (closed SDK): a self-rendered native ad, a
 * single-image (material type 2) landing-page ad (interaction type 2) whose one image has no
 * address. Once the view given to registerViewForInteraction reaches a window, onAdShow is
 * reported on the main looper; a video view reports a played video the same way.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import standin.AdViews;

public class KsNativeAd {
    private final long posId;
    private VideoPlayListener videoPlayListener;

    KsNativeAd(long posId) {
        this.posId = posId;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }

    /** 1: video, 2: single image, 3: three images. */
    public int getMaterialType() {
        return 2;
    }

    /** 1: app download, 2: landing page. */
    public int getInteractionType() {
        return 2;
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage());
    }

    public String getAdDescription() {
        return "Kuaishou native ad " + posId;
    }

    public String getActionDescription() {
        return "Learn more";
    }

    public String getAppName() {
        return "";
    }

    public String getAppIconUrl() {
        return "";
    }

    public float getAppScore() {
        return 0f;
    }

    public String getAppDownloadCountDes() {
        return "";
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        View view = AdViews.labelled(context, "Kuaishou native video " + posId);
        AdViews.onFirstAttach(view, () -> {
            if (videoPlayListener != null) {
                videoPlayListener.onVideoPlayStart();
                videoPlayListener.onVideoPlayComplete();
            }
        });
        return view;
    }

    public void registerViewForInteraction(ViewGroup adView, List<View> clickViews, AdInteractionListener listener) {
        AdViews.onFirstAttach(adView, () -> listener.onAdShow(this));
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        this.videoPlayListener = listener;
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
    }
}
