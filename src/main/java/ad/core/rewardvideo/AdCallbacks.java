package ad.core.rewardvideo;

/** The reward-video events an ad manager reports, each with its network ("gdt", ...) and position id. */
public final class AdCallbacks {
    private AdCallbacks() {
    }

    public interface AdCallback {
        void onAdRequest(String source, String posId);

        void onAdCached(String source, String posId);

        void onAdShow(String source, String posId);

        void onAdClick(String source, String posId);

        void onReward(String source, String posId);

        void onVideoComplete(String source, String posId);

        void onAdClose(String source, String posId);

        void onAdError(String source, String posId, String msg, int type);
    }
}
