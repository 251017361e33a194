package ad.nativeview2;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * AdListener of a reward ad, with the details of clicks, impressions and rewards.
 */
public interface RewardCallback extends AdListener {
    void onAdClicked(@NonNull Map<String, Object> extraData);

    void onAdImpressedDetail(@NonNull Map<String, Object> detailInfo);

    void onAdRewarded(@NonNull Map<String, Object> extraData);
}
