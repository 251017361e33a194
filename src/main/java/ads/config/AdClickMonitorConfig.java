/*
 * Holds click-monitoring settings that Gson fills from JSON. Each public field is bound to the key
 * named in its SerializedName annotation, and plain getters read the fields back.
 * AdConfigLoader.loadProtectConfig builds it from the protect.dat file.
 */
package ads.config;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;

public class AdClickMonitorConfig {
    /**
     * The JSON key is enable while the field is enabled; isEnabled reads this field.
     */
    @SerializedName("enable")
    public boolean enabled;
    @SerializedName("clickUpperLimit")
    public int clickUpperLimit;
    @SerializedName("timeInterval")
    public long timeInterval;
    @SerializedName("penaltyType")
    public int penaltyType;
    /**
     * Placement names the settings cover; null when the JSON has no placementList key, since Gson
     * leaves absent fields at their default.
     */
    @SerializedName("placementList")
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
        // Prints placementList under the label itemList.
        return "AdClickMonitoringControlConfig{" +
                "enable=" + enabled +
                ", clickUpperLimit=" + clickUpperLimit +
                ", timeInterval=" + timeInterval +
                ", penaltyType=" + penaltyType +
                ", itemList=" + placementList +
                '}';
    }
}
