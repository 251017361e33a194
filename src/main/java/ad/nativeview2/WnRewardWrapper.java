package ad.nativeview2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.config.model.AdConfig;
import com.wannuosili.sdk.WNRewardVideoAd;

/**
 * WanNuoSiLi reward video; its events reach the interaction listener the loader set.
 */
public class WnRewardWrapper extends BaseInterstitialAd {
    public WNRewardVideoAd ad;

    public WnRewardWrapper(@NonNull String positionTag, @NonNull AdConfig adInfo, WNRewardVideoAd ad) {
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
        ad.showRewardVideoAd(activity);
        shown = true;
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ad = null;
    }
}
