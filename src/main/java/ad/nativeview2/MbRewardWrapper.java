package ad.nativeview2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.config.model.AdConfig;
import com.mbridge.msdk.out.MBRewardVideoHandler;

/**
 * Mintegral reward video (the handler is shared per unit by RewardVideoCache); its events reach the listener the loader set.
 */
public class MbRewardWrapper extends BaseInterstitialAd {
    public MBRewardVideoHandler ad;

    public MbRewardWrapper(@NonNull String positionTag, @NonNull AdConfig adInfo, MBRewardVideoHandler ad) {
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
        ad.show();
        shown = true;
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ad = null;
    }
}
