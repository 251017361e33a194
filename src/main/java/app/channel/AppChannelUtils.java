package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The install channel, read from the manifest's CHANNEL meta-data. */
public final class AppChannelUtils {
    private static final String DEFAULT_CHANNEL = "default";

    private static String channel;

    private AppChannelUtils() {
    }

    /** The channel the ad SDK was started with; it wins over the manifest's. */
    public static void setChannel(String channelId) {
        channel = channelId;
    }

    public static String getChannel(Context context) {
        return channel != null ? channel : getChannelId(context);
    }

    public static String getChannelId(Context context) {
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
