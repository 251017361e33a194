package ad.mediation.util;

import com.bytedance.msdk.api.TTVideoOption;

/**
 * The video option of GroMore feed requests: muted until the user turns sound on.
 */
public final class TtVideoOptions {
    private TtVideoOptions() {
    }

    public static TTVideoOption defaultOption() {
        return new TTVideoOption.Builder().setMuted(true).build();
    }
}
