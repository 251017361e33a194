package core.ads.loader;

/**
 * Told when one placement's ads are seen more often than the protect config allows.
 */
public interface FrequentClickCallback {
    void onFrequentlyClick(String placement, String placementId, String adType, int clickNum, int penaltyType);
}
