package ad.nativeview2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.config.model.AdConfig;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

/**
 * Sigmob reward video; its events reach the listener the loader set.
 */
public class WindRewardWrapper extends BaseInterstitialAd {
    public WindRewardedVideoAd ad;

    public WindRewardWrapper(@NonNull String positionTag, @NonNull AdConfig adInfo, WindRewardedVideoAd ad) {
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
        ad.show(activity, null);
        shown = true;
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ad = null;
    }
}
