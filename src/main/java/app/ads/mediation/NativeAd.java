/*
 * Wraps a loaded native ad as an IDoNativeAd: showing delegates to the NativeAdSource, destroying
 * releases the holder, and no price is reported.
 */
package app.ads.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.privitro.sdk.PriviTroSdk;
import com.privitro.sdk.IDoNativeAd;

import ad.nativeview.NativeAdSource;

import ad.util.Logger;

public class NativeAd implements IDoNativeAd {

    public final NativeFactory factory;

    public final NativeAdSource source;

    public final NativeAdSource.NativeHolder holder;

    public NativeAd(NativeFactory factory, NativeAdSource source, NativeAdSource.NativeHolder holder) {
        this.factory = factory;
        this.source = source;
        this.holder = holder;
    }

    @Override
    public void onDestroy() {
        this.holder.destroyAd();
    }

    @Override
    public boolean show(@NonNull Activity activity, @NonNull ViewGroup adContainer) {
        // A container with no background gets one, since -1 as an ARGB color int is opaque white;
        // an existing background is left alone.
        if (adContainer.getBackground() == null) {
            adContainer.setBackgroundColor(-1);
        }
        boolean bShow = this.source.showAd(activity, adContainer);
        // Placement, unit id and the show result are logged only when the SDK debug flag is set.
        if (PriviTroSdk.SDK_DEBUG) {
            Logger.log(PriviTroSdk.SDK_TAG, "placement=" + this.factory.placement + ",value=" + this.factory.unitId + " show  " + bShow);
        }
        return bShow;
    }

    @Override
    public Integer getPrice() {
        // Native ads report no price.
        return null;
    }
}
