package core.ads.external;

import com.privitro.utils.AdUtils;

import core.platform.base.util.storage.KeyValueStoreProvider;

/**
 * Ads shown outside the app's own screens: the last show per type is kept; they may show once the
 * cool-down from install (AdUtils.coolDownMillis) has passed.
 */
public final class ExternalAdsTracker {
    private ExternalAdsTracker() {
    }

    public static void recordShow(int adType) {
        KeyValueStoreProvider.getInstance().putLong("external_ad_show_" + adType, System.currentTimeMillis());
    }

    public static boolean isEnabledAnytime(int adType) {
        return AdUtils.isIntervalPassed();
    }
}
