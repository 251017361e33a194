/*
 * Shows a mediation interstitial ad and maps its SDK callbacks to base notifications through the
 * listener field. attachTo runs the network and base checks, then requires a non-null, ready ad
 * before it registers the listener and calls showAd. isPrepared combines the base check with the
 * SDK ready flag. onDestroy releases the SDK ad.
 */
package ad.nativeview2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;

import ad.config.model.AdConfig;

public class TtInterstitialWrapper extends BaseInterstitialAd {
    public TTInterstitialAd interstitialAd;

    /**
     * SDK callbacks mapped to base notifications. Show calls notifyRewarded then
     * notifyVideoSkipped, click calls notifyClicked, and close calls notifyClosed. Show failures
     * are ignored.
     */
    public TTInterstitialAdListener listener = new TTInterstitialAdListener() {
        @Override
        public void onInterstitialAdClick() {
            notifyClicked();
        }

        @Override
        public void onInterstitialClosed() {
            notifyClosed();
        }

        @Override
        public void onInterstitialShow() {
            notifyRewarded();
            notifyVideoSkipped();
        }

        @Override
        public void onInterstitialShowFail(AdError adError) {
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLeftApplication() {
        }
    };

    public TtInterstitialWrapper(@NonNull String positionTag, @NonNull AdConfig adInfo, TTInterstitialAd ad) {
        super(positionTag, adInfo);
        interstitialAd = ad;
    }


    @Override
    public boolean attachTo(@Nullable Activity activity, @Nullable ViewGroup viewGroup) {
        if (!ensureNetwork()) {
            return false;
        }
        if (!super.attachTo(activity, viewGroup)) {
            return false;
        }
        // The null check has to come before isPrepared, which dereferences interstitialAd.
        if (interstitialAd == null || !isPrepared()) {
            return false;
        }

        // Registered before showAd so that callbacks raised during display reach the listener.
        interstitialAd.setTTAdInterstitialListener(listener);
        interstitialAd.showAd(activity);

        // Set right after the request; nothing here waits for onInterstitialShow.
        shown = true;
        return true;
    }


    @Override
    public boolean isPrepared() {
        // The base check runs first, and if it fails the SDK ready flag is not queried.
        return super.isPrepared() && interstitialAd.isReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
