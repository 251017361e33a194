/*
 * Rotates a list of banner ads. setData wraps each display model in a BannerItem and loads index
 * 0. loadCurrentBanner downloads a missing cover image on a background thread, or goes straight to
 * the show message when the image is cached. The show message hands the item to the subclass's
 * BannerDataLoaded, then schedules a switch message that advances currentIndex with wraparound and
 * loads again. banners and currentIndex are shared by the handler and the download callback, which
 * reaches the view only by posting handler messages.
 */
package braneNex;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.qqpim.discovery.AdDisplayModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerView extends RelativeLayout {

    /**
     * Pairs a display model with its decoded cover. image stays null until a load finishes, and
     * later rotations reuse it.
     */
    public class BannerItem {
        public Bitmap image;  // 封面图
        public AdDisplayModel adModel;

        public BannerItem(AdDisplayModel adModel) {
            this.adModel = adModel;
        }
    }

    /**
     * Replaced by a new list on each setData call; the handler and destroy read it directly.
     */
    public List<BannerItem> banners;

    /**
     * A value of 0 or less turns off automatic rotation.
     */
    public int intervalSeconds; // 轮播的秒数
    public static final int IMAGE_TEMPLATE_TYPE = 307; // 使用imageUrl1的广告模板类型

    public BannerView(Context context) {
        super(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // Removing all callbacks and messages drops both pending show and switch messages, so
        // rotation stops before the list is emptied.
        this.handler.removeCallbacksAndMessages(null);
        this.banners.clear();
    }

    /**
     * 设置要显示的广告数据
     */
    public void setData(List<AdDisplayModel> adModels, int intervalSeconds) {
        // 构建数据模型
        banners = new ArrayList<>();
        // The order of adModels sets the rotation order.
        for (AdDisplayModel adModel : adModels) {
            banners.add(new BannerItem(adModel));
        }
        // 设置轮播间隔
        this.intervalSeconds = intervalSeconds;
        // Reset to 0 because the new list may be shorter than the old one.
        this.currentIndex = 0;
        // 装载第一屏数据
        this.loadCurrentBanner();
    }

    /**
     * 当前显示的是第几个banner
     */
    public int currentIndex = 0;

    public static final int MSG_SHOW_BANNER = 1;  // 显示当前banner

    public static final int MSG_SWITCH_BANNER = 2; // 切换到下一个广告

    /**
     * Built with the no-argument constructor, the handler runs on the looper of the thread that
     * creates the view. BannerDataLoaded therefore runs there even when the image was decoded on a
     * background thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case MSG_SHOW_BANNER: {
                    // 显示当前的banner数据
                    if (currentIndex >= banners.size()) {
                        // Skips showing when the index is past the end, for example when a
                        // download callback posts after destroy has cleared the list.
                        break;
                    }
                    BannerDataLoaded(banners.get(currentIndex));
                    // 触发banner轮播
                    if (intervalSeconds > 0 && banners.size() > 1) {
                        // The delay is in milliseconds, so intervalSeconds 5 gives 5000. A single
                        // banner never rotates.
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_SWITCH_BANNER),
                                intervalSeconds * 1000);
                    }
                    break;
                }

                // 切换banner
                case MSG_SWITCH_BANNER: {
                    currentIndex++;
                    // Wraps to the first banner: with 3 banners, index 2 goes to 3 and then back
                    // to 0.
                    if (currentIndex > banners.size() - 1) {
                        currentIndex = 0;
                    }
                    loadCurrentBanner();
                    break;
                }
            }
        }
    };

    /**
     * 内容加载完成
     *
     * @param adItem
     */
    public abstract void BannerDataLoaded(BannerItem adItem);


    /**
     * 装载当前index的banner数据，并更新视图
     */
    private void loadCurrentBanner() {
        // With an empty list nothing loads and no show message is sent, so rotation stops here.
        if (banners.isEmpty()) {
            return;
        }
        final BannerItem adItem = banners.get(currentIndex);
        // 加载封面图
        if (adItem.image == null) {
            // 加载图片
            loadBannerImage(adItem);
        } else {
            // 图片已加载，直接显示
            handler.sendEmptyMessage(MSG_SHOW_BANNER);
        }
    }

    private void loadBannerImage(final BannerItem adItem) {
        // 模板类型为307时使用imageUrl1，否则使用imageUrl2
        String url = adItem.adModel.templateType == IMAGE_TEMPLATE_TYPE ? adItem.adModel.imageUrl1 : adItem.adModel.imageUrl2;

        ImageLoader.loadBitmapAsync(url, new ImageLoader.ImageCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // Caches the bitmap so the next visit to this item shows it without a new
                // download. A null result from a failed download leaves image null, so the next
                // visit downloads again.
                adItem.image = bitmap;
                // The callback runs on the loader thread, so the display is routed through the
                // handler instead of calling the subclass directly.
                handler.sendEmptyMessage(MSG_SHOW_BANNER);
            }
        });
    }
}
