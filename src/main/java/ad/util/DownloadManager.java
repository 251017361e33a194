package ad.util;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ad.core.TaskTracker;

/**
 * Downloads a task's apk into the app's files dir, telling the progress handler the percent done
 * (message what = 0..100; -1 when the download fails).
 */
public final class DownloadManager {
    private static DownloadManager instance;
    private final Context context;
    private Handler progressHandler;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public void setProgressHandler(Handler handler) {
        this.progressHandler = handler;
    }

    public void download(final String url, final String img, final String title) {
        TaskTracker.execute(new Runnable() {
            @Override
            public void run() {
                File dir = new File(context.getFilesDir(), "mdsdk_download");
                dir.mkdirs();
                String name = (title == null || title.isEmpty() ? String.valueOf(url.hashCode()) : title).replaceAll("[^\\w.\\-]", "_");
                File file = new File(dir, name.endsWith(".apk") ? name : name + ".apk");
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    long total = connection.getContentLengthLong();
                    long done = 0;
                    int last = -1;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != last) {
                                last = percent;
                                progress(percent);
                            }
                        }
                    }
                    progress(100);
                } catch (Exception e) {
                    Logger.error("DownloadManager", "download failed: " + e.getMessage());
                    progress(-1);
                } finally {
                    if (connection != null) connection.disconnect();
                }
            }
        });
    }

    private void progress(int percent) {
        if (progressHandler != null) {
            progressHandler.sendEmptyMessage(percent);
        }
    }
}
