package tracking.report;

import java.util.HashMap;
import java.util.Map;

import app.analytics.impl.Analytics;

/**
 * Analytics events of the show side of the waterfall: asked to show, failed to show, shown.
 */
public final class AdReporter {
    private AdReporter() {
    }

    public static void reportShowRequest(String placement, String unitId, String channel) {
        Analytics.getInstance().recordEvent("ad_show_request", params(placement, unitId, channel));
    }

    public static void reportShowFailed(String placement, int code, String msg, String unitId, String channel) {
        Map<String, Object> params = params(placement, unitId, channel);
        params.put("code", code);
        params.put("msg", msg);
        Analytics.getInstance().recordEvent("ad_show_failed", params);
    }

    public static void reportImpression(String codeId, String positionTag, String sourceTag, int priority, String adType, String unitId, String channel) {
        Map<String, Object> params = params(positionTag, unitId, channel);
        params.put("codeId", codeId);
        params.put("sourceTag", sourceTag);
        params.put("priority", priority);
        params.put("adType", adType);
        Analytics.getInstance().recordEvent("ad_impression", params);
    }

    static Map<String, Object> params(String placement, String unitId, String channel) {
        Map<String, Object> params = new HashMap<>();
        params.put("placement", String.valueOf(placement));
        params.put("unitId", String.valueOf(unitId));
        params.put("channel", String.valueOf(channel));
        return params;
    }
}
