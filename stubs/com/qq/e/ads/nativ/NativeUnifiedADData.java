/*
 * Stand-in for Tencent GDT com.qq.e.ads.nativ.NativeUnifiedADData (closed SDK): one self-rendered
 * native ad, an image ad (pattern 1) that is not an app download. Once the container given to
 * bindAdToView reaches a window, onADExposed is reported on the main looper.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

import standin.AdViews;

public class NativeUnifiedADData {
    private final String posId;
    private NativeADEventListener eventListener;
    private boolean destroyed;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "GDT native ad " + posId;
    }

    public String getDesc() {
        return "Stand-in native ad";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    /** 1: large image, 2: video, 3: three images, 4: small image. */
    public int getAdPatternType() {
        return 1;
    }

    public String getECPMLevel() {
        return "1";
    }

    public String getCTAText() {
        return "";
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        AdViews.onFirstAttach(container, () -> {
            if (!destroyed && eventListener != null) {
                eventListener.onADExposed();
            }
        });
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
    }

    public void bindCTAViews(List<View> ctaViews) {
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }
}
