/*
 * Shows an SDK interstitial ad through the base flow. Once the network, base and readiness checks
 * pass, attachTo opens the SDK's own interstitial on the activity with a default play config and
 * marks the ad shown; the container is not used.
 */
package ad.nativeview2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import ad.config.model.AdConfig;

public class InterstitialAd extends BaseInterstitialAd {
    public KsInterstitialAd interstitialAd;

    public InterstitialAd(@NonNull String positionCode, @NonNull AdConfig adInfo, KsInterstitialAd interstitialAd) {
        super(positionCode, adInfo);
        this.interstitialAd = interstitialAd;
    }


    @Override
    public boolean attachTo(@Nullable Activity activity, @Nullable ViewGroup container) {
        if (!ensureNetwork()) {
            return false;
        }
        if (!super.attachTo(activity, container)) {
            return false;
        }
        // A null ad, or one not yet prepared, yields false and nothing is shown.
        if (interstitialAd == null || !isPrepared()) {
            return false;
        }

        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .build();
        interstitialAd.showInterstitialAd(activity, config);
        shown = true;
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
