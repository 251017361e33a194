package ad.nativeview2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.config.model.AdConfig;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

/**
 * Kuaishou reward video; its events reach the interaction listener the loader set.
 */
public class KsRewardWrapper extends BaseInterstitialAd {
    public KsRewardVideoAd ad;

    public KsRewardWrapper(@NonNull String positionTag, @NonNull AdConfig adInfo, KsRewardVideoAd ad) {
        super(positionTag, adInfo);
        this.ad = ad;
    }

    @Override
    public boolean attachTo(@Nullable Activity activity, @Nullable ViewGroup viewGroup) {
        if (!ensureNetwork()) {
            return false;
        }
        if (!super.attachTo(activity, viewGroup)) {
            return false;
        }
        if (ad == null || !isPrepared()) {
            return false;
        }
        ad.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().build());
        shown = true;
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ad = null;
    }
}
