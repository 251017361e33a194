package app.ads.config.model;

import ads.config.ParallelPlacementConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The placements of one group of the placement config (native, interstitial, feed or splash),
 * by placement name.
 */
public class AdItemHandler {
    public final Map<String, ParallelPlacementConfig> placementMap = new HashMap<>();

    public void putPlacement(String name, ParallelPlacementConfig config) {
        placementMap.put(name, config);
    }

    public Map<String, ParallelPlacementConfig> getPlacementMap() {
        return placementMap;
    }
}
