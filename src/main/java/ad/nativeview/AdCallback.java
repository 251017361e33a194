package ad.nativeview;

import androidx.annotation.NonNull;

/**
 * Told of the outcome of a native AdLoader's request (the loader is named by its hash code) and
 * of the events of the ad it loaded.
 */
public interface AdCallback extends AdInstanceListener {
    void onAdLoaded(int loaderId, @NonNull AdInstance ad, boolean isReload, boolean cached, boolean timedOut);

    void onAdFailed(int loaderId, @NonNull AdError2 error, boolean isReload, boolean timedOut);

    void onTimeout(int loaderId, boolean isReload);
}
