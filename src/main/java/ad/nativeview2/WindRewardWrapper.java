package ad.nativeview2;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.config.model.AdConfig;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

/**
 * Sigmob reward video; its events reach the listener the loader set.
 */
public class WindRewardWrapper extends RewardVideoWrapper<WindRewardedVideoAd> {
    public WindRewardWrapper(@NonNull String positionTag, @NonNull AdConfig adInfo, WindRewardedVideoAd ad) {
        super(positionTag, adInfo, ad);
    }

    @Override
    protected void play(@NonNull WindRewardedVideoAd ad, @Nullable Activity activity) {
        ad.show(activity, null);
    }
}
