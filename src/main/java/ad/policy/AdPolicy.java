package ad.policy;

import java.util.HashMap;
import java.util.Map;

import ad.config.model.AdSourceInfo;
import app.ads.config.model.AdUnitConfig;

/**
 * Show pacing of a placement: after an impression the next show waits the unit's gap (seconds).
 */
public final class AdPolicy {
    static final Map<String, Long> lastImpression = new HashMap<>();

    private AdPolicy() {
    }

    public static synchronized boolean isAllowed(Map<String, AdUnitConfig> cache, String placement) {
        AdUnitConfig unit = cache == null ? null : cache.get(placement);
        Long last = lastImpression.get(placement);
        if (unit == null || last == null) return true;
        return System.currentTimeMillis() - last >= unit.getGap() * 1000L;
    }

    public static synchronized void onImpression(String placement, AdSourceInfo info) {
        lastImpression.put(placement, System.currentTimeMillis());
    }
}
