/*
 * Lifecycle callbacks, typed to the kind of ad that sends them.
 */
package ad.nativeview;

import androidx.annotation.NonNull;

public interface AdEventListener<T extends BaseAd<?>> {
    void onAdLoaded(@NonNull T ad);

    void onAdShown(@NonNull T ad);

    void onAdExposed(@NonNull T ad);

    void onAdError(@NonNull T ad);

    void onAdExpired(@NonNull T ad);
}
