/*
 * Entry point for interstitial loads: each call builds a new InterstitialFactory from the
 * activity, placement and unit id, and hands it with the callback to BaseAdLoader.load.
 */
package app.ads.mediation;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.sdk.DoAdCreateListenerAdapter;
import com.privitro.sdk.IDoInterstitialAd;

import ad.nativeview2.MediationController;

public class InterstitialLoader extends BaseAdLoader<MediationController, MediationController.AdHolder, IDoInterstitialAd> {
    public InterstitialLoader() {
        // Passes 1 to BaseAdLoader, the same value RewardLoader uses; NativeLoader passes 0 and
        // SplashLoader passes 2.
        super(1);
    }

    public void loadInterstitial(@NonNull Activity activity, @NonNull String placement, @NonNull String unitId, @Nullable DoAdCreateListenerAdapter<IDoInterstitialAd> callback) {
        this.load(placement, unitId, callback, new InterstitialFactory(this, placement, unitId, activity));
    }
}
