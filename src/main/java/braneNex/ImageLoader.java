/*
 * Downloads an image over HTTP, decodes it into a Bitmap and passes the result to a callback.
 * loadBitmapAsync does this on a new thread for each call, while loadBitmap and fetchBitmap run on
 * the caller's thread. The callback runs on whichever thread did the download.
 */
package braneNex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {

    public interface ImageCallback {

        void onLoaded(Bitmap bitmap);
    }

    public static void loadBitmap(final String url, final ImageCallback callback) {
        fetchBitmap(url, callback);
    }

    public static void loadBitmapAsync(final String url, final ImageCallback callback) {
        new Thread() {

            @Override
            public void run() {
                loadBitmap(url, callback);
            }
        }.start();
    }

    public static void fetchBitmap(final String url, ImageCallback callback) {
        try {
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            // Only the connect step is limited, to 5 seconds; no read timeout is set.
            conn.setConnectTimeout(5000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, and that null is passed on
            // unchanged.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            callback.onLoaded(bitmap);
        } catch (Exception e) {
            // Any failure, including a malformed URL or a network error, still calls back with
            // null, so callers are not left waiting for a result.
            callback.onLoaded(null);
            // 图片加载异常
            e.printStackTrace();
        }
    }
}
