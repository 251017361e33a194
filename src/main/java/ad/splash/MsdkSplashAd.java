/*
 * Wraps a loaded aggregated TTSplashAd and turns its SDK callbacks into the base class's notify
 * calls. show attaches splashAdListener before calling showAd, so callbacks raised while showing
 * reach it. It also hides the caller's skip button and marks the ad shown even when container is
 * null. Show failure, skip and dismiss each lead to notifyClosed through one guard.
 */
package ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;

import ad.config.model.AdConfig;

public class MsdkSplashAd extends AppConfig2 {
    public TTSplashAd ttSplashAd;

    public MsdkSplashAd(@NonNull String placementId, @NonNull AdConfig adConfig, @NonNull TTSplashAd ttSplashAd) {
        super(placementId, adConfig);
        this.ttSplashAd = ttSplashAd;
    }

    public TTSplashAdListener splashAdListener = new TTSplashAdListener() {
        // Each instance has its own listener, so this flag limits close reports per ad, not across
        // ads.
        private boolean closeReported;

        private void notifyClosedOnce() {
            if (closeReported) {
                return;
            }
            closeReported = true;
            notifyClosed();
        }

        @Override
        public void onAdClicked() {
            notifyClicked();
        }

        @Override
        public void onAdShow() {
            notifyExposed();
        }

        // Show failure is reported as a close.
        @Override
        public void onAdShowFail(AdError adError) {
            notifyClosedOnce();
        }

        // Skip and dismiss both report close, but a listener sees close only once.
        @Override
        public void onAdSkip() {
            notifyClosedOnce();
        }

        @Override
        public void onAdDismiss() {
            notifyClosedOnce();
        }
    };

    @Override
    public boolean show(Activity activity, View skipBtn, ViewGroup container) {
        // The result of super.show is not checked; isAvailable alone decides whether to go on.
        super.show(activity, skipBtn, container);
        if (!isAvailable()) {
            return false;
        }

        if (skipBtn != null){
            skipBtn.setVisibility(View.INVISIBLE);
        }
        ttSplashAd.setTTAdSplashListener(splashAdListener);
        ttSplashAd.showAd(container);
        shown = true;
        return true;
    }
}
