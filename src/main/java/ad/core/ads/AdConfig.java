package ad.core.ads;

/** The name of the ad placement the xwz video reports carry. */
public final class AdConfig {
    public static String adName = "";

    private AdConfig() {
    }
}
