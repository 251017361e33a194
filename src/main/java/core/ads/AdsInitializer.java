package core.ads;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import ads.config.AdConfigLoader;
import app.ads.common.config.VendorConfig.VendorEntry;
import app.ads.config.model.VendorConfig;
import app.ads.sdk.AdSdkManager;

/**
 * Reads the ad configs (networks, placements, units, click protection, the ads-enabled switch of
 * the user config) and starts the listed networks.
 */
public final class AdsInitializer {
    private AdsInitializer() {
    }

    public static void init(Application application) {
        AdConfigLoader.loadAdConfigs(application);
        AdConfigLoader.loadProtectConfig(application);
        AdConfigLoader.applyAdsEnabled();
        VendorConfig vendors = AdConfigLoader.vendorConfig;
        if (vendors != null) {
            List<VendorEntry> entries = new ArrayList<VendorEntry>(vendors.getVendorItems());
            AdSdkManager.getInstance().initSdks(entries);
        }
    }
}
