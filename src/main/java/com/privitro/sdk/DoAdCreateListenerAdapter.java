package com.privitro.sdk;

import java.util.Map;

/**
 * Callbacks of one ad load; override the ones needed. onAdCreateSucc hands over the created ad
 * once a source is prepared, onAdCreateFailed ends the load.
 */
public abstract class DoAdCreateListenerAdapter<T> {
    public void onAdCreateSucc(T ad) {
    }

    public void onAdCreateFailed(int errorCode, Object msg) {
    }

    public void onAdImpressed() {
    }

    public void onAdImpressedDetail(Map<String, Object> detail) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdRewarded() {
    }

    public void onAdVideoSkipped() {
    }
}
