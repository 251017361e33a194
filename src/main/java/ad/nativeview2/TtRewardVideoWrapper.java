package ad.nativeview2;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.config.model.AdConfig;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Pangle reward video; its events reach the interaction listener the loader set.
 */
public class TtRewardVideoWrapper extends RewardVideoWrapper<TTRewardVideoAd> {
    public TtRewardVideoWrapper(@NonNull String positionTag, @NonNull AdConfig adInfo, TTRewardVideoAd ad) {
        super(positionTag, adInfo, ad);
    }

    @Override
    protected void play(@NonNull TTRewardVideoAd ad, @Nullable Activity activity) {
        ad.showRewardVideoAd(activity);
    }
}
