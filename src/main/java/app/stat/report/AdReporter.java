package app.stat.report;

import java.util.HashMap;
import java.util.Map;

import app.analytics.impl.Analytics;

/**
 * Analytics events of the native waterfall: a source requested, or failed.
 */
public final class AdReporter {
    private AdReporter() {
    }

    public static void reportRequest(String codeId, String slotId, String sourceKey, String channel, int priority, int widthDp, int heightDp) {
        Analytics.getInstance().recordEvent("native_ad_request", params(codeId, slotId, sourceKey, channel, priority, widthDp, heightDp));
    }

    public static void reportFailure(String codeId, String slotId, String sourceKey, int placementId, int priority, int widthDp, int heightDp, String error, boolean timedOut) {
        Map<String, Object> params = params(codeId, slotId, sourceKey, String.valueOf(placementId), priority, widthDp, heightDp);
        params.put("error", error);
        params.put("timedOut", timedOut);
        Analytics.getInstance().recordEvent("native_ad_failed", params);
    }

    static Map<String, Object> params(String codeId, String slotId, String sourceKey, String channel, int priority, int widthDp, int heightDp) {
        Map<String, Object> params = new HashMap<>();
        params.put("codeId", String.valueOf(codeId));
        params.put("slotId", String.valueOf(slotId));
        params.put("sourceKey", String.valueOf(sourceKey));
        params.put("channel", String.valueOf(channel));
        params.put("priority", priority);
        params.put("width", widthDp);
        params.put("height", heightDp);
        return params;
    }
}
