package sdk.ui.core.base.util;

import android.content.Context;

/** Whether the task list must be fetched again when its page comes back (a task was finished meanwhile). */
public final class RefreshFlag {
    private static final RefreshFlag INSTANCE = new RefreshFlag();

    public volatile boolean needRefresh;

    private RefreshFlag() {
    }

    public static RefreshFlag getInstance(Context context) {
        return INSTANCE;
    }
}
