package ad.core.config;

/** The position type of the xwz video placement, sent with its monitor reports. */
public final class AdConfig {
    public static int posType;

    private AdConfig() {
    }
}
