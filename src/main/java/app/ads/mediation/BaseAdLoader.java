package app.ads.mediation;

import androidx.annotation.Nullable;

import com.privitro.sdk.DoAdCreateListenerAdapter;
import com.privitro.sdk.SdkIniter;

import ad.nativeview.BaseAd;

/**
 * Runs one load: the factory gives the shared source of the placement, a holder bound to the
 * caller's listener, starts the source and, once it is prepared, the ad handed to the caller.
 * adType: 0 native, 1 interstitial and reward, 2 splash.
 */
public class BaseAdLoader<S, H, A> {
    /**
     * Set by PriviTroSdk.initSdk; a load first lets it read the ad configs if they are pending.
     */
    public static SdkIniter sdkIniter;

    public final int adType;

    public BaseAdLoader(int adType) {
        this.adType = adType;
    }

    public interface AdFactory<S, H, A> {
        /**
         * @return 0 when the source started loading, otherwise the reason it did not
         */
        int startLoad(S source, H holder);

        S obtainSource();

        H createHolder(S source, AdEventListener<A> callBack);

        A createAd(S source, H holder);
    }

    public final void load(String placement, String unitId, @Nullable DoAdCreateListenerAdapter<A> callback, final AdFactory<S, H, A> factory) {
        if (sdkIniter != null) {
            sdkIniter.initSdkOnce();
        }
        final S source = factory.obtainSource();
        final Object[] holderRef = new Object[1];
        AdEventListener<A> listener = new AdEventListener<A>(adType, callback) {
            @Override
            @SuppressWarnings("unchecked")
            public A createAd() {
                return factory.createAd(source, (H) holderRef[0]);
            }
        };
        H holder = factory.createHolder(source, listener);
        holderRef[0] = holder;
        int code = factory.startLoad(source, holder);
        if (code != 0) {
            listener.onAdFailed(code, placement + "/" + unitId);
        }
    }

    /**
     * The price of a prepared ad: the number after the last "H" of its ad value, as the reporter
     * reads it ("BD_PID+H100" gives 100); null without one.
     */
    @Nullable
    public final Integer priceOf(@Nullable BaseAd ad) {
        if (ad == null) return null;
        String value = ad.getAdInfo().getAdValue();
        if (value == null) return null;
        int index = value.lastIndexOf('H');
        if (index < 0) return null;
        try {
            return Integer.parseInt(value.substring(index + 1));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
