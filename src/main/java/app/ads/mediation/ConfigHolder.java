package app.ads.mediation;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import ads.config.AdClickMonitorConfig;
import core.ads.loader.FrequentClickCallback;

/**
 * Click monitoring of the protect config (protect.dat): each click of a monitored placement
 * (AbstractAd.reportExposure records it) is counted within the config's time interval; past the
 * upper limit the registered callback is told.
 */
public class ConfigHolder {
    public static FrequentClickCallback clickCallback;
    public static AdClickMonitorConfig clickMonitorConfig;
    public static final Map<String, Deque<Long>> records = new HashMap<>();

    public static synchronized void recordImpression(String placement, String placementId, String adType) {
        AdClickMonitorConfig config = clickMonitorConfig;
        if (config == null || !config.isEnabled()) return;
        if (config.getPlacementList() != null && !config.getPlacementList().contains(placement)) return;
        long now = System.currentTimeMillis();
        Deque<Long> times = records.get(placement);
        if (times == null) {
            times = new ArrayDeque<>();
            records.put(placement, times);
        }
        times.addLast(now);
        while (!times.isEmpty() && now - times.peekFirst() > config.getTimeInterval()) {
            times.removeFirst();
        }
        if (times.size() > config.getClickUpperLimit() && clickCallback != null) {
            clickCallback.onFrequentlyClick(placement, placementId, adType, times.size(), config.getPenaltyType());
        }
    }
}
