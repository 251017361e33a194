/*
 * Shows a mediation full-video ad and turns the SDK's callbacks into base notifications through
 * the listener field. attachTo runs the network and base checks, then requires a non-null ad that
 * reports ready before it passes the activity and the listener to showFullAd. isPrepared adds the
 * SDK's ready flag to the base check. onDestroy releases the SDK ad after the base cleanup.
 */
package ad.nativeview2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;

import ad.config.model.AdConfig;

public class TtFullVideoWrapper extends BaseInterstitialAd {
    public TTFullVideoAd fullVideoAd;

    /**
     * SDK callbacks mapped to base notifications. Show calls notifyRewarded then
     * notifyVideoSkipped, click calls notifyClicked, close calls notifyClosed, and a video error
     * expires the wrapper.
     */
    public TTFullVideoAdListener listener = new TTFullVideoAdListener() {
        @Override
        public void onFullVideoAdShow() {
            notifyRewarded();
            notifyVideoSkipped();
        }

        @Override
        public void onFullVideoAdShowFail(AdError adError) {
        }

        @Override
        public void onFullVideoAdClick() {
            notifyClicked();
        }

        @Override
        public void onFullVideoAdClosed() {
            notifyClosed();
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onVideoError() {
            expire();
        }

        @Override
        public void onSkippedVideo() {
        }
    };

    public TtFullVideoWrapper(@NonNull String positionTag, @NonNull AdConfig adInfo, TTFullVideoAd ad) {
        super(positionTag, adInfo);
        fullVideoAd = ad;
    }


    @Override
    public boolean attachTo(@Nullable Activity activity, @Nullable ViewGroup viewGroup) {
        if (!ensureNetwork()) {
            return false;
        }

        if (!super.attachTo(activity, viewGroup)) {
            return false;
        }

        // The null test must come first, because isPrepared calls fullVideoAd.isReady() and would
        // throw on a null ad.
        if (fullVideoAd == null || !isPrepared()) {
            return false;
        }

        fullVideoAd.showFullAd(activity, listener);

        // Set as soon as the show is requested; the show-fail callback does nothing, so shown
        // stays true even if the SDK fails to display.
        shown = true;
        return true;
    }

    @Override
    public boolean isPrepared() {
        // The base check runs first, and if it fails the SDK ready flag is not queried.
        return super.isPrepared() && fullVideoAd.isReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fullVideoAd != null) {
            fullVideoAd.destroy();
        }
    }
}
