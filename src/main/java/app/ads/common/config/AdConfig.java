package app.ads.common.config;

/**
 * One ad source of a placement, as listed in the placement's "parallelList" of the ad config
 * files: the network's ad id (also its code id), the source tag of the network (adSource), the
 * load type key (adType, also the source key), its waterfall layer and its weight within the
 * layer. Parsed as ad.config.model.AdConfig.
 */
public class AdConfig {
    public String adId;
    public String adSource;
    public String adType;
    public int layer;
    public int weight;
    public int sourceType;
    public int priority;
    public String adValue;

    public String getId() {
        return adId;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getSource() {
        return adSource;
    }

    public String getSourceName() {
        return adId;
    }

    public String getAdType() {
        return adType;
    }

    public int getLayer() {
        return layer;
    }

    public int getWeight() {
        return weight;
    }

    public int getSourceWeight() {
        return weight;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getPriority() {
        return priority;
    }

    public String getAdValue() {
        return adValue;
    }

    public String getCodeId() {
        return adId;
    }

    public String getAdSlot() {
        return adType;
    }

    public String getStyleId() {
        return adType;
    }

    public String getChannel() {
        return adSource;
    }

    public String getSlotType() {
        return adType;
    }

    public String getSlotName() {
        return adType;
    }

    public String getAdStyle() {
        return adType;
    }

    public String getStyle() {
        return adType;
    }

    public String getSourceKey() {
        return adType;
    }

    public String getSourceTag() {
        return adSource;
    }

    public String getPlacementId() {
        return adId;
    }

    public String getGroupId() {
        return adSource;
    }
}
