package com.tz.sdk.core.utils;

import android.util.Log;

/**
 * SDK 日志：由引擎配置的 log/verbose 开关控制；verbose 信息只在两个开关都打开时输出。
 */
public final class LogUtil {
    private static volatile boolean enabled;
    private static volatile boolean verbose;

    private LogUtil() {
    }

    public static void init(boolean log, boolean verboseLog) {
        enabled = log;
        verbose = verboseLog;
    }

    /**
     * @param isVerbose 是否为 verbose 信息
     */
    public static void debug(String tag, String msg, boolean isVerbose) {
        if (shouldLog(isVerbose)) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * @param isVerbose 是否为 verbose 信息
     */
    public static void error(String tag, String msg, boolean isVerbose) {
        if (shouldLog(isVerbose)) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    private static boolean shouldLog(boolean isVerbose) {
        return enabled && (!isVerbose || verbose);
    }
}
