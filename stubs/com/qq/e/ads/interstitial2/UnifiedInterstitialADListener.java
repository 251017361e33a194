/*
 * Stand-in for Tencent GDT com.qq.e.ads.interstitial2.UnifiedInterstitialADListener (closed SDK):
 * load and show events of an interstitial. onRenderSuccess and onRenderFail are optional here, as
 * some of this app's listeners leave them out.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    default void onRenderSuccess() {
    }

    default void onRenderFail() {
    }
}
