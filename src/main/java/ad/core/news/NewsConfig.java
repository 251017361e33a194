package ad.core.news;

/** The position code the news task page was opened with (sent back as from_pos_code). */
public final class NewsConfig {
    public static String newsPosCode = "";

    private NewsConfig() {
    }
}
