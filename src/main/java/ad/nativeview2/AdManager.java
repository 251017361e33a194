package ad.nativeview2;

import androidx.annotation.NonNull;

import ad.nativeview.AdError2;

/**
 * Told of the outcome of an AdLoader's request (the loader is named by its hash code) and of the
 * events of the ad it loaded.
 */
public interface AdManager extends AdEventListener {
    void onAdLoaded(int loaderId, @NonNull AdResult ad, boolean mainThread, boolean cached, boolean timedOut);

    void onAdFailed(int loaderId, @NonNull AdError2 error, boolean mainThread, boolean timedOut);

    void onLoadTimeout(int loaderId, boolean mainThread);
}
