package app.lifetime;

import android.os.Build;
import android.os.SystemClock;

import app.analytics.impl.Analytics;
import app.common.storage.MmkvStore;
import app.stats.EventLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The lifetime of user who installed current app, which is measured
 * by the elapsed time till now since the first app launch happened.
 * SEE: {@link System#currentTimeMillis()} and {@link SystemClock#elapsedRealtime()}
 */
public class UserLifetime {

    /* Time of app's first launch. */
    public static long installTimeCache;
    public static long bootElapsedCache;

    public static int sdkThresholdH = 22;
    public static int sdkThresholdG = 22;

    /**
     * Five days is 60*24*5 = 7200 minutes, or 432,000,000 ms.
     */
    public static long outSafePeriodMs = TimeUnit.MINUTES.toMillis(60 * 24 * 5);
    public static long safePeriodMs = TimeUnit.MINUTES.toMillis(60 * 24 * 5);

    /**
     * Set the SDK level thresholds used by
     * {@link #isSdkAtLeastH()} and {@link #isSdkAtLeastG()}.
     */
    public static void setSdkThresholds(int threshH, int threshG) {
        sdkThresholdH = threshH;
        sdkThresholdG = threshG;
    }

    /**
     * Set period of days which was the allowed maximum duration
     * from the very beginning of first-launch till
     * now since app's installation time.
     */
    public static void setSafePeriodDays(int days) {
        UserLifetime.safePeriodMs = TimeUnit.MINUTES.toMillis(60 * 24 * days);
    }

    /**
     * Set period of days used by {@link #isWithinSafePeriod()}.
     * @see #setSafePeriodDays(int)
     */
    public static void setOutSafePeriodDays(int days) {
        UserLifetime.outSafePeriodMs = TimeUnit.MINUTES.toMillis(60 * 24 * days);
    }

    /**
     * The seconds length span from install to this moment.
     */
    @Deprecated
    public static long getLifetimeSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(getLifetimeMs());
    }

    /**
     * The milliseconds length span from install to this moment.
     */
    public static long getLifetimeMs() {
        // Once the flag is set, lifetime is wall-clock time since install, so it moves if the
        // device clock is changed.
        if (isOutSafePeriodFlagged()) {
            // 丢失部分用户的生命时间持续时间改用System.currentTimeMillis() - getInstallTime()
            return System.currentTimeMillis() - getInstallTime();
        }

        long span = getBootElapsed();
        long nowRt = SystemClock.elapsedRealtime();
        // elapsedRealtime restarts at each boot, so a value below the stored baseline means a
        // reboot. The baseline (stored and cached) is reset to now and nowRt is returned for this
        // call; later calls count from the new baseline, so time before it is lost.
        if (nowRt < span) {
            // Device rebooted since the recorded value, store the current one instead.
            MmkvStore.putLong("reg_elapsed_rt", nowRt);
            bootElapsedCache = nowRt;
        } else {
            return nowRt - span;
        }
        return nowRt;
    }

    /**
     * Get elapsed realtime recorded at first launch.
     */
    public static long getBootElapsed() {
        // Zero means not cached, so while the key is absent, storage is read again on every call.
        if (bootElapsedCache > 0) {
            return bootElapsedCache;
        }
        return bootElapsedCache = MmkvStore.getLong("reg_elapsed_rt");
    }

    /**
     * Get install time.
     */
    public static long getInstallTime() {
        if (installTimeCache > 0) {
            return installTimeCache;
        }
        return installTimeCache = MmkvStore.getLong("reg_t_23");
    }

    /**
     * Whether or not user came in safe period
     * from the install time of app.
     */
    public static boolean isWithinSafePeriod() {
        reportLifetime();
        // Reports milestones first. Uses <=, so a lifetime exactly at the limit still counts as
        // within.
        return getLifetimeMs() <= outSafePeriodMs;
    }

    /**
     * Whether the SDK level is at least the G threshold.
     */
    public static boolean isSdkAtLeastG() {
        return Build.VERSION.SDK_INT >= sdkThresholdG;
    }
    public static boolean isSdkAtLeastH() {
        return Build.VERSION.SDK_INT >= sdkThresholdH;
    }

    public static boolean isOutSafePeriodFlagged() {
        return MmkvStore.getBoolean("key_out_safe_period");
    }

    /**
     * Whether the lifetime is still within the period
     * set by {@link #setSafePeriodDays(int)}.
     */
    public static boolean isOutOfSafePeriod() {
        reportLifetime();
        // Same comparison as isWithinSafePeriod, but against safePeriodMs.
        return getLifetimeMs() <= safePeriodMs;
    }


    /**
     * Record the elapsed realtime of the app's first launch.
     */
    public static void recordBootElapsed() {
        // Only the first call writes; later launches keep the original baseline.
        if (!MmkvStore.contains("reg_elapsed_rt")) {
            MmkvStore.putLong("reg_elapsed_rt", SystemClock.elapsedRealtime());
        }
    }

    /**
     * Record app's first-launch-time here.
     */
    public static void recordInstall() {
        if (!MmkvStore.contains("reg_t_23")) {
            MmkvStore.putLong("reg_t_23", System.currentTimeMillis());
            // 新用户日志
            EventLogger.log("NewInstall");
        }
    }

    /**
     * Record the time event when
     * user once went out of safe period.
     */
    public static void recordOutSafePeriod() {
        if (!MmkvStore.contains("key_out_safe_period")) {
            MmkvStore.putBoolean("key_out_safe_period", true);
            // Logged once only, since the key check blocks repeats. When called from onLaunch no
            // baseline exists yet, so getBootElapsed is 0 and elapsedDuration is the raw time
            // since boot.
            long duration = System.currentTimeMillis() - getInstallTime();
            long elapsedDuration = SystemClock.elapsedRealtime()
                    - getBootElapsed();
            EventLogger.logDetail("oosp_time_new",
                    "duration=" + duration);
            EventLogger.logDetail("oosp_elapsed_time_new",
                    "duration=" + elapsedDuration);
        }
    }

    /**
     * Records the install and first-launch info if not recorded yet.
     */
    public static void onLaunch() {
        // An install time with no boot baseline means the elapsed-time lifetime cannot be measured
        // for this user. The flag must be set here, before recordBootElapsed writes a fresh
        // baseline, or the condition would never hold again.
        if (MmkvStore.contains("reg_t_23")
                && !MmkvStore.contains("reg_elapsed_rt")) {
            recordOutSafePeriod();
        }
        recordInstall();
        recordBootElapsed();
    }

    public static void reportLifetime() {
        long lifetime = getLifetimeMs();
        long now = System.currentTimeMillis();
        reportLifetimeMilestones(lifetime, now);
    }

    public static void reportLifetimeMilestones(long lifetimeMs, long time) {
        // Each milestone is stored with the given wall-clock time and fires at most once, guarded
        // by its key. Several can fire in one call. For example, 5 min is 300,000 ms and 24 h is
        // 86,400,000 ms. The 1h and 6h marks are only stored, not reported.
        if (lifetimeMs > 0) {
            if (lifetimeMs > 1000 * 60 * 5 && !MmkvStore.contains("reg_ry_t_5m")) {
                MmkvStore.putLong("reg_ry_t_5m", time);
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("time", "5M");
                Analytics.getInstance().reyunLifeAvailable(paramMap);
                EventLogger.logDetail("UserAlive", "time=5M");
                EventLogger.logDetail("UserAlive2", "time=5M");
            }
            if (lifetimeMs > 1000 * 60 * 30 && !MmkvStore.contains("reg_ry_t_30m")) {
                MmkvStore.putLong("reg_ry_t_30m", time);
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("time", "30M");
                Analytics.getInstance().reyunLifeAvailable(paramMap);
                EventLogger.logDetail("UserAlive", "time=30M");
                EventLogger.logDetail("UserAlive2", "time=30M");
            }
            if (lifetimeMs > 1000 * 60 * 60 && !MmkvStore.contains("reg_ry_t_1h")) {
                MmkvStore.putLong("reg_ry_t_1h", time);
            }
            if (lifetimeMs > 1000 * 60 * 60 * 6 && !MmkvStore.contains("reg_ry_t_6h")) {
                MmkvStore.putLong("reg_ry_t_6h", time);
            }
            if (lifetimeMs > 1000 * 60 * 60 * 24 && !MmkvStore.contains("reg_ry_t_24h")) {
                MmkvStore.putLong("reg_ry_t_24h", time);
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("time", "24H");
                Analytics.getInstance().reyunLifeAvailable(paramMap);
                EventLogger.logDetail("UserAlive", "time=24H");
                EventLogger.logDetail("UserAlive2", "time=24H");
            }
        }
    }
}
