/* Stand-in for the TMSDK coin module (com.tmsdk.module.coin), not the vendor's code: only the members this app calls. */
package com.tmsdk.module.coin;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class TMSDKContext {
    private static Context appContext;
    private static AbsTMSConfig config;
    private static String guid;
    private static String serverAddress;
    private static boolean logEnable;
    private static boolean autoConnection;

    /** Set by a test: init then answers false, as when the SDK cannot start. */
    public static volatile boolean failInit;

    public static boolean init(Context context, AbsTMSConfig tmsConfig) {
        if (failInit) {
            return false;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        config = tmsConfig;
        serverAddress = tmsConfig.getServerAddress();
        return true;
    }

    /** The server the app's config named at init (the stand-in keeps its tasks in memory). */
    public static String getServerAddress() {
        return serverAddress;
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    public static int getCoinProductId() {
        return appContext != null ? Math.abs(appContext.getPackageName().hashCode() % 100000) : 0;
    }

    public static synchronized String getGUID() {
        if (guid == null && appContext != null) {
            String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            guid = androidId != null && !androidId.isEmpty()
                    ? UUID.nameUUIDFromBytes(androidId.getBytes()).toString()
                    : UUID.randomUUID().toString();
        }
        return guid;
    }

    public static void setTMSDKLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void setAutoConnectionSwitch(Context context, boolean enable) {
        autoConnection = enable;
    }
}
