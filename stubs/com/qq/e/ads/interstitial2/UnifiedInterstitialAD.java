/*
 * Stand-in for Tencent GDT com.qq.e.ads.interstitial2.UnifiedInterstitialAD (closed SDK): a popup
 * or full-screen interstitial. loadAD and loadFullScreenAD answer on the main looper with
 * onADReceive, onVideoCached and onRenderSuccess (onNoAD when a test sets
 * standin.StandIns.failLoads). Showing reports onADOpened and onADExposure, a watched video to the
 * media listener for the full-screen form, then onADClosed. An ad is valid from its load until it
 * is shown, closed or destroyed.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import standin.StandIns;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean valid;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    public void show() {
        show(activity);
    }

    public void show(Activity activity) {
        showAd(false);
    }

    public void showFullScreenAD(Activity activity) {
        showAd(true);
    }

    public boolean isValid() {
        return valid && !destroyed;
    }

    public String getECPMLevel() {
        return "1";
    }

    public void close() {
        valid = false;
    }

    public void destroy() {
        destroyed = true;
        valid = false;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        this.mediaListener = listener;
    }

    private void load() {
        StandIns.post(() -> {
            if (destroyed) {
                return;
            }
            if (StandIns.failLoads) {
                listener.onNoAD(new AdError(StandIns.FAIL_CODE, StandIns.FAIL_MESSAGE));
                return;
            }
            valid = true;
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    private void showAd(boolean fullScreen) {
        if (!isValid()) {
            return;
        }
        valid = false;
        StandIns.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            if (fullScreen && mediaListener != null) {
                mediaListener.onVideoInit();
                mediaListener.onVideoReady(0L);
                mediaListener.onVideoStart();
                mediaListener.onVideoComplete();
            }
            listener.onADClosed();
        });
    }
}
