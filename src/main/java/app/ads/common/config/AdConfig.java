package app.ads.common.config;

/**
 * One ad source of a placement, as listed in the placement's "parallelList" of the ad config
 * files: the network's ad id, the source tag of the network (adSource), the load type key
 * (adType), its waterfall layer and its weight within the layer.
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
}
