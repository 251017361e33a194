/* Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the vendor's code: only the members this app calls. */
package com.sigmob.windad.natives;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sigmob.windad.WindAdError;

import java.util.List;

import standin.StandIns;

public class NativeADData {
    private final String placementId;
    private DislikeInteractionCallback dislikeCallback;
    private boolean destroyed;

    NativeADData(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return "Sigmob ad " + placementId;
    }

    public String getDesc() {
        return "Sigmob native ad";
    }

    public String getIconUrl() {
        return "https://example.com/sigmob/icon.png";
    }

    public String getCTAText() {
        return "Open";
    }

    public int getAdPatternType() {
        return 1;
    }

    public void connectAdToView(Activity activity, WindNativeAdContainer container, WindNativeAdRender<NativeADData> render) {
        View view = render.createView(activity != null ? activity : container.getContext(), getAdPatternType());
        if (view != null) {
            container.removeAllViews();
            container.addView(view);
            render.renderAdView(view, this);
        }
    }

    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews,
                                       View disLikeView, final NativeADEventListener listener) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed) {
                    listener.onADClicked();
                }
            }
        };
        bindClicks(clickViews, click);
        bindClicks(creativeViews, click);
        if (disLikeView != null) {
            disLikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dislikeCallback != null) {
                        dislikeCallback.onShow();
                        dislikeCallback.onSelected(0, "dislike", true);
                    }
                }
            });
        }
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    listener.onADExposed();
                }
            }
        });
    }

    private static void bindClicks(List<View> views, View.OnClickListener click) {
        if (views == null) {
            return;
        }
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(click);
            }
        }
    }

    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImageRes) {
    }

    public void bindMediaView(Context context, ViewGroup mediaLayout, final NativeADMediaListener listener) {
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    listener.onVideoLoad();
                    listener.onVideoStart();
                }
            }
        });
    }

    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void destroy() {
        destroyed = true;
    }

    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindAdError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }
}
