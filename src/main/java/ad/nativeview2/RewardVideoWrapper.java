package ad.nativeview2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.config.model.AdConfig;

/**
 * A network's loaded reward video, shown full screen over the activity once the network is up and
 * the ad prepared; its events reach the listener the loader set.
 */
public abstract class RewardVideoWrapper<T> extends BaseInterstitialAd {
    public T ad;

    protected RewardVideoWrapper(@NonNull String positionTag, @NonNull AdConfig adInfo, T ad) {
        super(positionTag, adInfo);
        this.ad = ad;
    }

    /** Hands the video to the network to play over the activity. */
    protected abstract void play(@NonNull T ad, @Nullable Activity activity);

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
        play(ad, activity);
        shown = true;
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ad = null;
    }
}
