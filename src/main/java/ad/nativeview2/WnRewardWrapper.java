package ad.nativeview2;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.config.model.AdConfig;
import com.wannuosili.sdk.WNRewardVideoAd;

/**
 * WanNuoSiLi reward video; its events reach the interaction listener the loader set.
 */
public class WnRewardWrapper extends RewardVideoWrapper<WNRewardVideoAd> {
    public WnRewardWrapper(@NonNull String positionTag, @NonNull AdConfig adInfo, WNRewardVideoAd ad) {
        super(positionTag, adInfo, ad);
    }

    @Override
    protected void play(@NonNull WNRewardVideoAd ad, @Nullable Activity activity) {
        ad.showRewardVideoAd(activity);
    }
}
