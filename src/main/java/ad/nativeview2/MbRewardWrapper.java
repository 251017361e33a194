package ad.nativeview2;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.config.model.AdConfig;
import com.mbridge.msdk.out.MBRewardVideoHandler;

/**
 * Mintegral reward video (the handler is shared per unit by RewardVideoCache); its events reach the listener the loader set.
 */
public class MbRewardWrapper extends RewardVideoWrapper<MBRewardVideoHandler> {
    public MbRewardWrapper(@NonNull String positionTag, @NonNull AdConfig adInfo, MBRewardVideoHandler ad) {
        super(positionTag, adInfo, ad);
    }

    @Override
    protected void play(@NonNull MBRewardVideoHandler ad, @Nullable Activity activity) {
        ad.show();
    }
}
