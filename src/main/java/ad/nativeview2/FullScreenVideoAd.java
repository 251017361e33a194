/*
 * Wraps an SDK full-screen video ad so the base interstitial flow can show it and receive its
 * lifecycle events. The constructor installs the interaction listener at once, so callbacks are
 * wired before attachTo can start playback. attachTo only launches the SDK's own full-screen page
 * on the activity and does not use the container.
 */
package ad.nativeview2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFullScreenVideoAd;

import ad.config.model.AdConfig;

/**
 * Full-screen video ad whose SDK callbacks are mapped onto base notifications: start is mapped to
 * shown, end to rewarded, skip to skipped, click to clicked, and dismiss to closed.
 */
public class FullScreenVideoAd extends BaseInterstitialAd {
        public KsFullScreenVideoAd fullScreenVideoAd;

        public FullScreenVideoAd(@NonNull String positionCode, @NonNull AdConfig adInfo,
                                 KsFullScreenVideoAd fullScreenVideoAd) {
            super(positionCode, adInfo);
            this.fullScreenVideoAd = fullScreenVideoAd;

            KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener =
                    new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onVideoPlayStart() {
                            notifyShown();
                        }

                        @Override
                        public void onVideoPlayError(int arg1, int arg2) {
                            // A playback error is the one SDK event here that is not turned into a
                            // notification; it calls the base expire() instead.
                            expire();
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            notifyRewarded();
                        }

                        @Override
                        public void onSkippedVideo() {
                            // 视频跳过按钮被点击
                            notifySkipped();
                        }

                        @Override
                        public void onAdClicked() {
                            notifyClicked();
                        }

                        @Override
                        public void onPageDismiss() {
                            notifyClosed();
                        }
                    };
            this.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(
                    interactionListener);
        }

        @Override
        public boolean attachTo(@Nullable Activity activity, @Nullable ViewGroup container) {
            if (!ensureNetwork()) {
                return false;
            }
            if (!super.attachTo(activity, container)) {
                return false;
            }

            // Besides a null ad, an ad the base class does not report as prepared is refused, so
            // attachTo returns false without setting shown.
            if (fullScreenVideoAd == null || !isPrepared()) {
                return false;
            }

            // The show call gets null as its play config, and shown is set as soon as the call
            // returns, while notifyShown waits for onVideoPlayStart.
            fullScreenVideoAd.showFullScreenVideoAd(activity, null);
            shown = true;
            return true;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }
