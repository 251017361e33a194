/* Stand-in for the app-update library (com.azhon.appupdate), not the library's code: only what AppUpgradeDialog uses. */
package com.azhon.appupdate.manager;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.utils.ApkUtil;
import com.azhon.appupdate.utils.Constant;
import com.azhon.appupdate.utils.FileUtil;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

public class DownloadManager {
    private static final String CHANNEL = "appUpdate";
    private static final int NOTIFICATION_ID = 1011;
    private static DownloadManager instance;
    private Context context;
    private String apkName;
    private String apkUrl;
    private String apkMD5;
    private int smallIcon;
    private UpdateConfiguration configuration;
    private volatile boolean downloading;

    /** The one manager of the app; the install intent's authority is the app's file provider. */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        instance.context = context.getApplicationContext();
        Constant.AUTHORITIES = context.getPackageName() + ".fileProvider";
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setApkMD5(String apkMD5) {
        this.apkMD5 = apkMD5;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public UpdateConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void download() {
        if (downloading) {
            return;
        }
        final String url = apkUrl;
        final File apk = new File(downloadDir(), apkName == null || apkName.isEmpty() ? "update.apk" : apkName);
        if (url == null || url.isEmpty()) {
            notifyError(new IllegalArgumentException("apk url is empty"));
            return;
        }
        downloading = true;
        notifyStart();
        if (apkMD5 != null && !apkMD5.isEmpty() && apk.isFile() && apkMD5.equalsIgnoreCase(FileUtil.getFileMD5(apk))) {
            downloading = false;
            notifyDone(apk);
            return;
        }
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, apk);
                    downloading = false;
                    notifyDone(apk);
                } catch (IOException | RuntimeException e) {
                    apk.delete();
                    downloading = false;
                    notifyError(e);
                }
            }
        }, "app-update-download");
        worker.start();
    }

    private void fetch(String url, File apk) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setInstanceFollowRedirects(true);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLengthLong();
            File dir = apk.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                long current = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    if (total > 0) {
                        int percent = (int) (current * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            notifyProgress((int) Math.min(total, Integer.MAX_VALUE), (int) Math.min(current, Integer.MAX_VALUE));
                        }
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private static File downloadDir() {
        return new File(System.getProperty("java.io.tmpdir"), "appupdate");
    }

    private List<OnDownloadListener> listeners() {
        UpdateConfiguration config = configuration;
        return config == null ? new ArrayList<OnDownloadListener>() : new ArrayList<>(config.getOnDownloadListeners());
    }

    private void notifyStart() {
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadListener l : listeners()) {
                    l.start();
                }
            }
        });
    }

    private void notifyProgress(final int max, final int progress) {
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadListener l : listeners()) {
                    l.downloading(max, progress);
                }
            }
        });
    }

    private void notifyDone(final File apk) {
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadListener l : listeners()) {
                    l.done(apk);
                }
                UpdateConfiguration config = configuration;
                if (context == null) {
                    return;
                }
                if (config == null || config.isJumpInstallPage()) {
                    ApkUtil.installApk(context, Constant.AUTHORITIES, apk);
                } else {
                    notifyDownloaded(apk);
                }
            }
        });
    }

    /** Without the jump to the installer, a finished download is left to a notification whose tap installs it. */
    private void notifyDownloaded(File apk) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "应用更新", NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent install = PendingIntent.getActivity(context, 0, ApkUtil.installIntent(apk),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(smallIcon)
                .setContentTitle(apkName)
                .setContentText("下载完成，点击安装")
                .setContentIntent(install)
                .setAutoCancel(true)
                .build());
    }

    private void notifyError(final Exception e) {
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadListener l : listeners()) {
                    l.error(e);
                }
            }
        });
    }
}
