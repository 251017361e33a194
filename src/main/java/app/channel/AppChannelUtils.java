package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The install channel: the one set at init, else the manifest's CHANNEL meta-data. */
public final class AppChannelUtils {
    private static final String DEFAULT_CHANNEL = "default";
    private static volatile String channel;

    private AppChannelUtils() {
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static String getChannel(Context context) {
        return getChannelId(context);
    }

    public static String getChannelId(Context context) {
        if (channel != null) {
            return channel;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object channel = meta == null ? null : meta.get("CHANNEL");
            return channel == null ? DEFAULT_CHANNEL : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_CHANNEL;
        }
    }

}
