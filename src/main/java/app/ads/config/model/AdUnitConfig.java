package app.ads.config.model;

import java.util.List;

import core.ads.config.model.AdConfig2;

/**
 * The settings of one ad unit (placement) from the "nativeAds", "interstitialAds" and
 * "splashAds" sections of the unit config file.
 */
public class AdUnitConfig extends AdConfig2 {
    /** Percent of repeat shows (splash: chance to show again after the first close). */
    public int repeatRate;
    /** Seconds between two loads of the placement. */
    public int gap;
    /** Milliseconds before the second and third waterfall layers start. */
    public long secondSlotDelay;
    public long thirdSlotDelay;
    public List<AdUnitItem> adUnitItems;
    public List<AdTypeEntry> typeEntries;

    public int getRepeatRate() {
        return repeatRate;
    }

    public int getGap() {
        return gap;
    }

    public long getSecondSlotDelay() {
        return secondSlotDelay;
    }

    public long getThirdSlotDelay() {
        return thirdSlotDelay;
    }

    public List<AdUnitItem> getAdUnitItems() {
        return adUnitItems;
    }

    public List<AdTypeEntry> getTypeEntries() {
        return typeEntries;
    }

    /** Settings of one waterfall layer. */
    public static class AdUnitItem extends AdConfig2 {
        public int index;

        public int getIndex() {
            return index;
        }
    }

    /** Settings of one load type key. */
    public static class AdTypeEntry extends AdConfig2 {
        public String type;

        public String getType() {
            return type;
        }
    }
}
