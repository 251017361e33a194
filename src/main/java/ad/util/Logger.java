package ad.util;

import android.util.Log;

import core.platform.base.util.log.LogConfig;

/** The one tag + message logger of the app, over android.util.Log, under each name its callers use. */
public final class Logger {
    private static LogConfig config;

    private Logger() {
    }

    /** Debug lines are written only while the config says debug (or none is set). */
    public static void setConfig(LogConfig logConfig) {
        config = logConfig;
    }

    public static LogConfig getConfig() {
        return config;
    }

    private static boolean debugOn() {
        return config == null || config.isDebug();
    }

    public static void log(String tag, String msg) {
        if (debugOn()) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (debugOn()) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (debugOn()) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
