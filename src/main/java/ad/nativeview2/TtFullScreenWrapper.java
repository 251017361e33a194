/*
 * Shows a full-screen video ad over the given activity. attachTo runs the network and base checks
 * and requires the ad to be present and prepared. It then hands the display to the SDK and sets
 * shown without waiting for any callback, because this class registers no listener of its own.
 */
package ad.nativeview2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import ad.config.model.AdConfig;

public class TtFullScreenWrapper extends BaseInterstitialAd {
    public TTFullScreenVideoAd fullScreenAd;


    public TtFullScreenWrapper(@NonNull String positionTag, @NonNull AdConfig adInfo, TTFullScreenVideoAd ad) {
        super(positionTag, adInfo);
        fullScreenAd = ad;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean attachTo(@Nullable Activity activity, @Nullable ViewGroup viewGroup) {
        if (!ensureNetwork()) {
            return false;
        }
        if (!super.attachTo(activity, viewGroup)) {
            return false;
        }


        if (fullScreenAd == null || !isPrepared()) {
            return false;
        }

        // Uses the custom scene constant and passes no scene name.
        fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, null);

        shown = true;
        return true;
    }


}
