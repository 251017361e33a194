package app.ads.config.model;

import androidx.annotation.Nullable;

/**
 * The placement groups read from the placement config file.
 */
public class AdConfigSet {
    public NativeAdConfig nativeConfig;
    public InterstitialAdConfig interstitialConfig;
    public FeedAdConfig feedConfig;
    public SplashAdConfig splashConfig;

    public void setNativeConfig(NativeAdConfig nativeConfig) {
        this.nativeConfig = nativeConfig;
    }

    public void setInterstitialConfig(InterstitialAdConfig interstitialConfig) {
        this.interstitialConfig = interstitialConfig;
    }

    public void setFeedConfig(FeedAdConfig feedConfig) {
        this.feedConfig = feedConfig;
    }

    public void setSplashConfig(SplashAdConfig splashConfig) {
        this.splashConfig = splashConfig;
    }

    /**
     * The group that holds the placement, or null.
     */
    @Nullable
    public AdItemHandler getHandler(String placement) {
        AdItemHandler[] groups = {nativeConfig, interstitialConfig, feedConfig, splashConfig};
        for (AdItemHandler group : groups) {
            if (group != null && group.getPlacementMap().containsKey(placement)) return group;
        }
        return null;
    }
}
