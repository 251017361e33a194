package ad.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import ad.util.Logger;
import core.platform.base.util.log.LogConfig;

/**
 * The SDK's run state: the environment flags and versions shared by the url builders (static), and
 * per app the init state, the token and the task callback the task page listens on.
 */
public class AppConfig {
    /** Settings that pick the environment and the test host (manifest meta-data; a system property wins). */
    public static final String SETTING_TEST_ENV = "mduisdk.test_env";
    public static final String SETTING_TEST_AD_HOST = "mduisdk.test_ad_host";
    public static final String SETTING_API_KEY = "mduisdk.api_key";
    public static final String SETTING_TEST_MODE = "mduisdk.test_mode";

    public static boolean isTestEnv;
    public static boolean testMode;
    public static boolean demoAppInstalled;
    public static boolean x5Success;
    public static String sdkVersion = "3.2.0";
    public static String posId = "";
    public static int newsPosition;

    private static AppConfig instance;

    public boolean inited;
    private TaskCallback taskCallback;

    private AppConfig() {
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /** Reads the environment settings; called by InitManager.init before the first request. */
    public static void readSettings(Context context) {
        isTestEnv = "true".equalsIgnoreCase(setting(context, SETTING_TEST_ENV));
        testMode = "true".equalsIgnoreCase(setting(context, SETTING_TEST_MODE));
        ServerConfig.testAdHost = setting(context, SETTING_TEST_AD_HOST);
        ServerConfig.apiKey = setting(context, SETTING_API_KEY);
    }

    private static String setting(Context context, String name) {
        String value = System.getProperty(name);
        if (value != null) {
            return value;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object v = meta == null ? null : meta.get(name);
            return v == null ? "" : String.valueOf(v);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void setTaskCallback(TaskCallback callback) {
        this.taskCallback = callback;
    }

    public TaskCallback getTaskCallback() {
        return taskCallback;
    }

    /** Stops watching the monitored task: its callback no longer hears about it. */
    public void cancelMonitor() {
        MonitorState.isMonitoring = false;
        AppInfoHolder.set(null, new AppInfo());
    }

    public void setLogEnabled(final boolean enabled) {
        Logger.setConfig(new LogConfig() {
            @Override
            public boolean isRelease() {
                return !enabled;
            }

            @Override
            public boolean isDebug() {
                return enabled;
            }
        });
    }
}
