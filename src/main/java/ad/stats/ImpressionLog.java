package ad.stats;

import java.util.HashMap;
import java.util.Map;

import app.analytics.impl.Analytics;

/**
 * Analytics event of a loaded ad's exposure.
 */
public final class ImpressionLog {
    private ImpressionLog() {
    }

    public static void record(String position, String codeId, String sourceTag) {
        Map<String, Object> params = new HashMap<>();
        params.put("position", String.valueOf(position));
        params.put("codeId", String.valueOf(codeId));
        params.put("sourceTag", String.valueOf(sourceTag));
        Analytics.getInstance().recordEvent("ad_exposed", params);
    }
}
