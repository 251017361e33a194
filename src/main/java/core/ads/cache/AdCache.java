package core.ads.cache;

import java.util.Map;

import app.ads.config.model.AdUnitConfig;

public final class AdCache {
    private AdCache() {
    }

    /**
     * Whether the unit config files name the placement.
     */
    public static boolean isConfigOn(Map<String, AdUnitConfig> cache, String placement) {
        return cache != null && cache.get(placement) != null;
    }
}
