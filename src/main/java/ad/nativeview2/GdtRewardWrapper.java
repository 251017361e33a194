package ad.nativeview2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.config.model.AdConfig;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * GDT reward video; its events reach the loader's listener given at load.
 */
public class GdtRewardWrapper extends BaseInterstitialAd {
    public RewardVideoAD ad;

    public GdtRewardWrapper(@NonNull String positionTag, @NonNull AdConfig adInfo, RewardVideoAD ad) {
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
        ad.showAD(activity);
        shown = true;
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ad = null;
    }
}
