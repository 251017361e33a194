package core.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import app.ads.mediation.ApkScanTask;
import core.platform.base.util.storage.KeyValueStoreProvider;

/**
 * Finds the apk files that ad downloads left in the app's own files (files dir and external files
 * dir, one level of folders) and are not installed. All found are kept under
 * "inner_apk_file_info_set", the ones younger than the task's max age under
 * "inner_newer_apk_file_info_set"; the listener gets the younger ones.
 */
public final class ApkRetriever {
    private ApkRetriever() {
    }

    public static void retrieve(Context context, ApkScanTask task) {
        task.listener.onStart();
        try {
            Set<ApkFileInfo> all = new HashSet<>();
            collect(context, context.getFilesDir(), 0, all);
            collect(context, context.getExternalFilesDir(null), 0, all);
            Set<ApkFileInfo> newer = new HashSet<>();
            long now = System.currentTimeMillis();
            for (ApkFileInfo info : all) {
                if (now - info.installTime <= task.maxAgeMillis) newer.add(info);
            }
            Gson gson = new Gson();
            KeyValueStoreProvider.getInstance().putString("inner_apk_file_info_set", gson.toJson(all));
            KeyValueStoreProvider.getInstance().putString("inner_newer_apk_file_info_set", gson.toJson(newer));
            if (!task.listener.onFilter(newer)) {
                task.listener.onResult(newer);
            }
        } catch (RuntimeException e) {
            task.listener.onError(String.valueOf(e.getMessage()));
        }
    }

    static void collect(Context context, File dir, int depth, Set<ApkFileInfo> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth < 1) collect(context, file, depth + 1, out);
            } else if (file.getName().endsWith(".apk") && !isInstalled(context, file)) {
                out.add(new ApkFileInfo(file.getAbsolutePath(), file.lastModified()));
            }
        }
    }

    static boolean isInstalled(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        if (info == null) return false;
        try {
            pm.getPackageInfo(info.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static class ApkFileInfo implements java.io.Serializable {
        public String path;
        public long installTime;

        public ApkFileInfo(String path, long installTime) {
            this.path = path;
            this.installTime = installTime;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ApkFileInfo && Objects.equals(path, ((ApkFileInfo) o).path);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(path);
        }
    }
}
