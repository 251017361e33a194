package core.ads.config.model;

/**
 * A level of an ad unit's settings that carries a show probability (percent that suppresses the
 * ad, see AdUtils.shouldShowAd).
 */
public class AdConfig2 {
    public int probability;

    public int getProbability() {
        return probability;
    }
}
