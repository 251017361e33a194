/*
 * Wraps a unified interstitial ad that plays video full screen, and tracks whether the video
 * finished. The constructor registers a media listener whose completion callback sets
 * videoComplete and reports the skip; isVideoComplete exposes that flag. The constructor
 * dereferences the ad, so it must be non-null. attachTo checks the network and the base attach,
 * then shows the ad full screen on the caller's activity. onDestroy releases the SDK object once.
 */
package ad.nativeview2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import ad.config.model.AdConfig;

public class VideoInterstitialAdView extends BaseInterstitialAd {
    public UnifiedInterstitialAD interstitialAd;
    public boolean videoComplete;

    public VideoInterstitialAdView(@NonNull String tag, @NonNull AdConfig adInfo, UnifiedInterstitialAD interstitialAd) {
        super(tag, adInfo);
        this.interstitialAd = interstitialAd;
        interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
            }

            @Override
            public void onVideoLoading() {
            }

            @Override
            public void onVideoReady(long l) {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoComplete() {
                // The flag is set before the notification, so code reacting to it already sees
                // isVideoComplete as true.
                videoComplete = true;
                notifyVideoSkipped();
            }

            @Override
            public void onVideoError(AdError adError) {
            }

            @Override
            public void onVideoPageOpen() {
            }

            @Override
            public void onVideoPageClose() {
            }
        });

    }

    @Override
    public boolean isPrepared() {
        // Needs both base readiness and an SDK object that reports itself valid.
        return super.isPrepared() && interstitialAd.isValid();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    public boolean isVideoComplete() {
        return videoComplete;
    }

    @Override
    public boolean attachTo(@Nullable Activity activity, @Nullable ViewGroup container) {
        if (!ensureNetwork()) {
            return false;
        }
        if (!super.attachTo(activity, container)) {
            return false;
        }
        // The null check covers calls made after onDestroy has released the ad.
        if (interstitialAd == null || !isPrepared()) {
            return false;
        }
        // Uses the full-screen show call rather than the plain show that InterstitialAdView uses;
        // shown is set only after it returns.
        interstitialAd.showFullScreenAD(activity);
        shown = true;
        return true;
    }
}
