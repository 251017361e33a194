package ad.util;

import com.privitro.sdk.SdkIniter;

/**
 * The ad networks can serve once the ad configs were read and the networks started.
 */
public final class AdSdkState {
    private AdSdkState() {
    }

    public static boolean isReady() {
        return !SdkIniter.initPending;
    }
}
