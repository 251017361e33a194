package ad.core;

/**
 * The SDK host settings of the test environment: the ad host (host[:port], no scheme) and the key
 * the host encodes its log_config answer with. AppConfig.readSettings fills them from the
 * settings (manifest meta-data, a system property of the same name wins).
 */
public final class ServerConfig {
    public static String testAdHost = "";
    public static String apiKey = "";

    private ServerConfig() {
    }
}
