package ad.nativeview2;

import androidx.annotation.NonNull;

/**
 * Events of one loaded ad, each passed the ad that raised it.
 */
public interface AdEventListener {
    void onAdImpressed(@NonNull AdResult ad);

    void onAdClicked(@NonNull AdResult ad);

    void onAdRewarded(@NonNull AdResult ad);

    void onAdClosed(@NonNull AdResult ad);

    void onAdInvalidated(@NonNull AdResult ad);

    void onAdFailed(@NonNull AdResult ad);
}
