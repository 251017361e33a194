package ad.core;

import android.content.Context;

/** Holds the one watched task app (AppInfo) between the task page and the page it opened. */
public final class AppInfoHolder {
    private static AppInfo appInfo = new AppInfo();

    private AppInfoHolder() {
    }

    public static synchronized AppInfo get() {
        return appInfo;
    }

    public static synchronized AppInfo getAppInfo() {
        return appInfo;
    }

    public static synchronized void set(Context context, AppInfo info) {
        appInfo = info == null ? new AppInfo() : info;
    }

    /** Starts over with the given (empty) info: nothing is watched any more. */
    public static synchronized void initAppInfo(Context context, AppInfo info) {
        set(context, info);
    }
}
