/* Stand-in for the app-update library (com.azhon.appupdate), not the library's code: only what AppUpgradeDialog uses. */
package com.azhon.appupdate.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class ApkUtil {
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private ApkUtil() {
    }

    public static void installApk(Context context, String authorities, File apk) {
        if (context == null || apk == null || !apk.isFile()) {
            return;
        }
        context.startActivity(installIntent(apk));
    }

    /** The intent that opens the installer for [apk]. */
    public static Intent installIntent(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(apk), APK_MIME_TYPE);
        return intent;
    }
}
