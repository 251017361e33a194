package core.ads.placement;

import java.util.Map;

import ads.config.AdConfigLoader;
import ads.config.ParallelPlacementConfig;
import app.ads.config.model.AdItemHandler;
import app.ads.config.model.AdConfigSet;
import app.ads.config.model.AdUnitConfig;
import app.ads.util.ListUtils;

public final class PlacementChecker {
    private PlacementChecker() {
    }

    /**
     * The placement has a unit config and is open with sources in the placement config.
     */
    public static boolean isSatisfied(Map<String, AdUnitConfig> cache, String placement) {
        if (cache == null || cache.get(placement) == null) return false;
        AdConfigSet set = AdConfigLoader.getConfigSet();
        AdItemHandler handler = set == null ? null : set.getHandler(placement);
        if (handler == null) return false;
        ParallelPlacementConfig config = handler.getPlacementMap().get(placement);
        return config != null && config.placementOpen && !ListUtils.isEmpty(config.getParallelList());
    }
}
