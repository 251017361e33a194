package core.wrapper.app;

import android.content.Context;

/**
 * The application context as the ad SDK facade received it.
 */
public final class ContextHolder {
    public static Context context;

    private ContextHolder() {
    }
}
