package ad.report.load;

import java.util.HashMap;
import java.util.Map;

import app.analytics.impl.Analytics;

/**
 * Analytics events of the load side of the waterfall: a source's request started, or failed.
 */
public final class AdLoadReporter {
    private AdLoadReporter() {
    }

    public static void reportLoadStart(String adId, String position, String adType, int layer, String groupId, String page, String source) {
        Analytics.getInstance().recordEvent("ad_load_start", params(adId, position, adType, layer, groupId, page, source));
    }

    public static void reportLoadFailed(String adId, String position, String adType, int loaderType, String groupId, String page, String source, String error, boolean timedOut) {
        Map<String, Object> params = params(adId, position, adType, loaderType, groupId, page, source);
        params.put("error", error);
        params.put("timedOut", timedOut);
        Analytics.getInstance().recordEvent("ad_load_failed", params);
    }

    static Map<String, Object> params(String adId, String position, String adType, int layer, String groupId, String page, String source) {
        Map<String, Object> params = new HashMap<>();
        params.put("adId", String.valueOf(adId));
        params.put("position", String.valueOf(position));
        params.put("adType", String.valueOf(adType));
        params.put("layer", layer);
        params.put("groupId", String.valueOf(groupId));
        params.put("page", String.valueOf(page));
        params.put("source", String.valueOf(source));
        return params;
    }
}
