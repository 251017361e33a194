package ad.nativeview2;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.config.model.AdConfig;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

/**
 * Kuaishou reward video; its events reach the interaction listener the loader set.
 */
public class KsRewardWrapper extends RewardVideoWrapper<KsRewardVideoAd> {
    public KsRewardWrapper(@NonNull String positionTag, @NonNull AdConfig adInfo, KsRewardVideoAd ad) {
        super(positionTag, adInfo, ad);
    }

    @Override
    protected void play(@NonNull KsRewardVideoAd ad, @Nullable Activity activity) {
        ad.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().build());
    }
}
