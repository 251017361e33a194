/*
 * Adapts the interstitial flow to BaseAdLoader.AdFactory. It looks up a MediationController by
 * placement and builds an AdHolder whose AdListener relays each controller event to the loader's
 * AdEventListener. It starts the request with requestShow on the stored activity and wraps the
 * controller and holder as an IDoInterstitialAd. The placement, unit id and activity kept here are
 * read back through InterstitialInfo when the holder is built.
 */
package app.ads.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.privitro.sdk.IDoInterstitialAd;

import ad.nativeview.AdCaches;
import ad.nativeview2.AdListener;
import ad.nativeview2.MediationController;

public class InterstitialFactory implements BaseAdLoader.AdFactory<MediationController, MediationController.AdHolder, IDoInterstitialAd> {
    public final String placement;
    public final String unitId;
    public final Activity activity;

    public InterstitialFactory(InterstitialLoader interstitialLoader, String placement, String unitId, Activity activity) {
        this.placement = placement;
        this.unitId = unitId;
        this.activity = activity;
    }

    @Override
    public int startLoad(MediationController source, MediationController.AdHolder holder) {
        return source.requestShow(this.activity);
    }

    @Override
    public MediationController obtainSource() {
        return AdCaches.getAdState(this.placement);
    }

    @Override
    public MediationController.AdHolder createHolder(MediationController source, AdEventListener<IDoInterstitialAd> callBack) {
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailed() {
                // Controller failures carry no code, so a fixed -1 and null are passed on.
                callBack.onAdFailed(-1, null);
            }

            @Override
            public void onAdClicked() {
                callBack.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                callBack.onAdClosed();
            }

            @Override
            public void onAdImpressed() {
                // The controller's impression callback has no detail, so null is passed as the
                // detail map.
                callBack.onAdImpressedDetail(null);
            }

            @Override
            public void onAdPrepared() {
                callBack.onAdPrepared();
            }

            @Override
            public void onAdRewarded() {
                callBack.onAdRewarded();
            }

            @Override
            public void onAdVideoSkipped() {
                callBack.onAdVideoSkipped();
            }
        };
        MediationController.AdHolder build = new MediationController.AdHolder.AdHolderBuilder(adListener, new InterstitialInfo(this)).build();
        // Registers the holder on the controller as its current ad; the same holder is then
        // returned to the loader.
        source.setCurrentAd(build);
        return build;
    }

    @Override
    public IDoInterstitialAd createAd(MediationController source, MediationController.AdHolder holder) {
        return new IDoInterstitialAd() {
            @Override
            public boolean show(@NonNull Activity activity, @NonNull ViewGroup rootLayout) {
                // show and showHigh differ only in the controller display call they use:
                // showAdThreeSlots here, showAdTwoSlots below.
                return source.showAdThreeSlots(activity, rootLayout);
            }

            @Override
            public void onDestroy() {
                holder.destroyAd();
            }

            @Override
            public boolean showHigh(Activity activity, ViewGroup rootLayout) {
                return source.showAdTwoSlots(activity, rootLayout);
            }

            @Override
            public Integer getPrice() {
                // Interstitials report no price, so callers always get null.
                return null;
            }
        };
    }
}
