/*
 * Shows an interaction express ad over the given activity. attachTo runs the network and base
 * checks and requires a non-null ad that the base considers prepared. It then calls the SDK show
 * method and marks the wrapper shown. onDestroy releases the SDK ad after the base cleanup.
 */
package ad.nativeview2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ad.config.model.AdConfig;

public class TtInteractionWrapper extends BaseInterstitialAd {
    public TTNativeExpressAd expressAd;


    public TtInteractionWrapper(@NonNull String positionTag, @NonNull AdConfig adInfo, TTNativeExpressAd ad) {
        super(positionTag, adInfo);
        expressAd = ad;
    }


    @Override
    public boolean attachTo(@Nullable Activity activity, @Nullable ViewGroup viewGroup) {
        if (!ensureNetwork()) {
            return false;
        }

        if (!super.attachTo(activity, viewGroup)) {
            return false;
        }

        if (expressAd == null || !isPrepared()) {
            return false;
        }

        // No listener is attached here, so clicks and closes raise no notifications from this
        // class.
        expressAd.showInteractionExpressAd(activity);

        shown = true;
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
