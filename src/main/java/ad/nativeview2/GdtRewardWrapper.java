package ad.nativeview2;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.config.model.AdConfig;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * GDT reward video; its events reach the loader's listener given at load.
 */
public class GdtRewardWrapper extends RewardVideoWrapper<RewardVideoAD> {
    public GdtRewardWrapper(@NonNull String positionTag, @NonNull AdConfig adInfo, RewardVideoAD ad) {
        super(positionTag, adInfo, ad);
    }

    @Override
    protected void play(@NonNull RewardVideoAD ad, @Nullable Activity activity) {
        ad.showAD(activity);
    }
}
