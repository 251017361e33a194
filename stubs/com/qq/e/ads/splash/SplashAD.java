/*
 * Stand-in for Tencent GDT com.qq.e.ads.splash.SplashAD (closed SDK): a splash. fetchAdOnly
 * answers on the main looper with onADLoaded (onNoAD when a test sets standin.StandIns.failLoads).
 * showAd puts a labelled view in the container; once it is on a window the splash reports
 * onADPresent, onADExposure, onADTick(0) and onADDismissed.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.AdViews;
import standin.StandIns;

public class SplashAD {
    /** How long a loaded stand-in splash stays valid, in milliseconds. */
    private static final long VALIDITY_MILLIS = 30 * 60 * 1000L;

    private final Context context;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelayMillis) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        StandIns.post(() -> {
            if (StandIns.failLoads) {
                listener.onNoAD(new AdError(StandIns.FAIL_CODE, StandIns.FAIL_MESSAGE));
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + VALIDITY_MILLIS);
        });
    }

    public void showAd(ViewGroup container) {
        View view = AdViews.labelled(context, "GDT splash ad " + posId);
        container.addView(view);
        AdViews.onFirstAttach(view, () -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(0L);
            listener.onADDismissed();
        });
    }

    public String getECPMLevel() {
        return "1";
    }
}
