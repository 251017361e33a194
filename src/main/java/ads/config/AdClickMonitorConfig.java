package ads.config;

import app.json.bind.annotation.JsonKey;

import java.util.HashSet;

/**
 * Settings for click monitoring, filled from JSON; every field keeps its Java default until a key
 * is present.
 */
public class AdClickMonitorConfig {
    @JsonKey("enable")
    public boolean enabled;
    @JsonKey("clickUpperLimit")
    public int clickUpperLimit;
    @JsonKey("timeInterval")
    public long timeInterval;
    @JsonKey("penaltyType")
    public int penaltyType;
    /**
     * Null when the JSON has no "placementList" key.
     */
    @JsonKey("placementList")
    public HashSet<String> placementList;

    public int getClickUpperLimit() {
        return clickUpperLimit;
    }

    public HashSet<String> getPlacementList() {
        return placementList;
    }

    public int getPenaltyType() {
        return penaltyType;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        // Labels placementList as "itemList" in this output.
        return "AdClickMonitoringControlConfig{" +
                "enable=" + enabled +
                ", clickUpperLimit=" + clickUpperLimit +
                ", timeInterval=" + timeInterval +
                ", penaltyType=" + penaltyType +
                ", itemList=" + placementList +
                '}';
    }
}
