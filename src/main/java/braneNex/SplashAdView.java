/*
 * Shows a splash ad for a fixed five seconds. setMetaData stores the listener and model and
 * downloads the model's first image. The handler then shows the image through the subclass's
 * showImage, tells the listener the ad is presented, and polls with tick messages about every 300
 * ms until it reports dismissal. setMetaData must be called first, because the handler uses the
 * listener it stores, and startTime, set when the image is shown, drives the countdown.
 */
package braneNex;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.qq.e.ads.splash.SplashADListener;
import com.tencent.qqpim.discovery.AdDisplayModel;

/**
 * 开屏广告
 */
public abstract class SplashAdView extends RelativeLayout {

    /**
     * Total display time in milliseconds, measured from when the image is shown.
     */
    public static final long AD_DURATION_MS = 5000;

    public static final int MSG_SHOW_IMAGE = 1;

    public static final int MSG_TICK = 2;

    public AdDisplayModel adModel;

    public SplashADListener adListener;

    public SplashAdView(Context context) {
        super(context, null);
    }

    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 首先设置广告数据，图片为网络图片
     */
    public void setMetaData(AdDisplayModel adModel, SplashADListener adListener) {
        this.adListener = adListener;
        this.adModel = adModel;
        // This view always uses imageUrl1, unlike BannerView, which picks the URL by template
        // type.
        ImageLoader.loadBitmapAsync(adModel.imageUrl1, new ImageLoader.ImageCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // The download finishes on a background thread. Posting the bitmap as the message
                // object moves showImage onto the handler's thread, and a failed download posts
                // null.
                handler.obtainMessage(MSG_SHOW_IMAGE, 0, 0, bitmap).sendToTarget();
            }
        });
    }

    public long startTime = 0;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_SHOW_IMAGE: {
                    showImage((Bitmap) msg.obj);
                    adListener.onADPresent();
                    // The first tick is queued before startTime is set. It is handled only after
                    // this case returns, so it sees the new startTime.
                    handler.obtainMessage(MSG_TICK).sendToTarget();
                    startTime = System.currentTimeMillis();

                    break;
                }
                case MSG_TICK: {
                    long duration = System.currentTimeMillis() - startTime;
                    // With 4200 ms elapsed, the listener gets 800 ms remaining and the next poll
                    // comes 300 ms later. At 5000 ms or more, dismissal is reported and ticking
                    // stops.
                    if (duration >= AD_DURATION_MS) {
                        adListener.onADDismissed();
                    } else {
                        adListener.onADTick(AD_DURATION_MS - duration);
                        // Ticks repeat every 300 ms, so the remaining time passed to onADTick
                        // drops in steps of about 300.
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_TICK), 300);
                    }

                    break;
                }
            }
        }
    };


    /**
     * 显示图片
     *
     * @param bitmap 要显示的图片
     */
    public abstract void showImage(Bitmap bitmap);

}
