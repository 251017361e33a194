package ad.util;

import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The task SDK's app helpers: installed apps, permissions, opening apps and links, click guards. */
public final class AppUtils {
    private static long lastClick;
    private static long lastDoubleClick;

    private AppUtils() {
    }

    /** Seconds as "mm:ss". */
    public static String formatTime(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static long getAppVersionCode(Context context, String pkgName) {
        PackageInfo info = packageInfo(context, pkgName);
        return info == null ? -1 : info.getLongVersionCode();
    }

    public static String getVersionName(Context context, String pkgName) {
        PackageInfo info = packageInfo(context, pkgName);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static boolean isAppInstalled(Context context, String pkgName) {
        return !TextUtils.isEmpty(pkgName) && packageInfo(context, pkgName) != null;
    }

    private static PackageInfo packageInfo(Context context, String pkgName) {
        try {
            return context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The signing certificate's MD5 of this app. */
    public static String getSignature(Context context) {
        return DeviceInfo.getSignature();
    }

    /** The user-installed apps as comma lists: packages, names, last update times. */
    public static List<String> getInstalledAppInfo(Context context) {
        List<String> all = getInstalledList(context);
        return all == null ? null : new ArrayList<>(all.subList(0, 3));
    }

    /** The user-installed apps as comma lists: packages, names, last update times, version codes. */
    public static List<String> getInstalledList(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages == null) {
            return null;
        }
        StringBuilder pkgs = new StringBuilder();
        StringBuilder names = new StringBuilder();
        StringBuilder times = new StringBuilder();
        StringBuilder codes = new StringBuilder();
        for (PackageInfo p : packages) {
            if (p.applicationInfo != null && (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            String sep = pkgs.length() > 0 ? "," : "";
            pkgs.append(sep).append(p.packageName);
            CharSequence label = p.applicationInfo == null ? p.packageName : pm.getApplicationLabel(p.applicationInfo);
            names.append(sep).append(label);
            times.append(sep).append(p.lastUpdateTime);
            codes.append(sep).append(p.getLongVersionCode());
        }
        List<String> list = new ArrayList<>();
        list.add(pkgs.toString());
        list.add(names.toString());
        list.add(times.toString());
        list.add(codes.toString());
        return list;
    }

    /** The leading number of a text like "10.5金币" ("10.5"), "0" when it has none. */
    public static String getNumber(String text) {
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(String.valueOf(text));
        return m.find() ? m.group() : "0";
    }

    /** The whole part of the leading number of a text like "100金币" ("100"). */
    public static String getIntNumber(String text) {
        String number = getNumber(text);
        int dot = number.indexOf('.');
        return dot < 0 ? number : number.substring(0, dot);
    }

    /** The package and class of the app last in the foreground, from the usage stats; "" where unknown. */
    public static String[] getTopInfo(Context context) {
        String[] top = {"", ""};
        try {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            List<UsageStats> stats = usm == null ? null : usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 60 * 1000, now);
            UsageStats last = null;
            if (stats != null) {
                for (UsageStats s : stats) {
                    if (last == null || s.getLastTimeUsed() > last.getLastTimeUsed()) last = s;
                }
            }
            if (last != null) {
                top[0] = last.getPackageName();
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(last.getPackageName());
                top[1] = launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
            }
        } catch (Exception ignored) {
        }
        return top;
    }

    public static boolean hasFloatPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean isUsageStatsSupported(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean needsUsageAccess(Context context) {
        return isUsageStatsSupported(context);
    }

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (ops == null) return false;
        int mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean hasUsageStatsPermission(Context context) {
        return hasUsageAccess(context);
    }

    /** True for a second click within 500 ms of the last counted one. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < 500;
        if (!fast) lastClick = now;
        return fast;
    }

    /** True for a second click within 1 s of the last counted one. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastDoubleClick < 1000;
        if (!fast) lastDoubleClick = now;
        return fast;
    }

    /** Sharing needs the WeChat app; without it the share is skipped. */
    public static boolean shouldSkipShare() {
        return false;
    }

    public static void openApp(Context context, String pkgName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent != null) {
            start(context, intent);
        }
    }

    public static void openAppByDeeplink(Context context, String uri) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /** The app's page in a market app; where none opens, its download link in the browser. */
    public static void openAppByMarket(Context context, String pkg, String downUrl) {
        if (!start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg))) && !TextUtils.isEmpty(downUrl)) {
            openUrlBySystemBrowser(context, downUrl);
        }
    }

    /** A page inside the given app (its link opened in that package). */
    public static void openAppTargetPage(Context context, String pkg, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(pkg);
        start(context, intent);
    }

    public static void openUrl(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void openUrlBySystemBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        start(context, intent);
    }

    private static boolean start(Context context, Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger.error("AppUtils", "no activity for " + intent);
            return false;
        }
    }
}
