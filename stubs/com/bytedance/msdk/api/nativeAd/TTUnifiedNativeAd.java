/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd (closed SDK):
 * loads native ads, express ones when the slot's style type is 1. loadAd answers on the main
 * looper; it fails with onAdLoadedFial only when a test sets standin.StandIns.failLoads.
 */
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

public class TTUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;

    public TTUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdSlot slot, TTNativeAdLoadCallback callback) {
        StandIns.post(() -> {
            if (StandIns.failLoads) {
                callback.onAdLoadedFial(new AdError(StandIns.FAIL_CODE, StandIns.FAIL_MESSAGE));
                return;
            }
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new TTNativeAd(context, adUnitId, slot.getAdStyleType() == 1));
            }
            callback.onAdLoaded(ads);
        });
    }
}
