/*
 * Renders one mediated native ad (TTNativeAd) into a ViewGroup the caller supplies. show2 runs the
 * allow check and the base-class check. createAdView then maps the ad's image mode through
 * getMaterialType to one of four builders: express template, video, three images or poster. The
 * self-rendered builders inflate the slot's layout, wrap it in a BaseNativeHolder subclass and
 * share bindViews, which wires the dislike close flow, registers click and creative views through
 * a TTViewBinder, and fills text, icon and action button. Show and click events reach
 * notifyAdShown and reportExposure through adListener, or for express ads through an inline
 * listener.
 */
package ad.nativeview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.adapter.TToast;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTAdDislike;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.privitro.R;
import com.rallebex.lib.app_proxy.app.AppProxy;
import ad.config.model.AdConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 穿山甲模板自渲染
 */
public class TtUnifiedAd extends AbstractAd {

    /**
     * Own copy of the slot id, which is also passed to the superclass constructor. ctx is the
     * application context, used for inflation, Glide and string lookup.
     */
    public String slotId;
    public Context ctx;

    /**
     * Nulled by releaseAd. show2 and getMaterialType check it before use.
     */
    public TTNativeAd ad;
    public int layoutId;// 穿山甲布局id

    public TtUnifiedAd(@NonNull String slotId, @NonNull AdConfig adConfig, @NonNull TTNativeAd ad) {
        super(slotId, adConfig);
        this.ad = ad;
        this.slotId = slotId;
        this.ctx = AppProxy.getApplication().getApplicationContext();
        // Only "ttm_bn_150" and "ttm_pm" have their own layouts. Every other slot name, including
        // unknown ones, uses the done container layout.
        switch (adConfig.getSlotName()) {
            case "ttm_bn_150":
                this.layoutId = R.layout.m_native_custom_container_banner_150;
                break;
            case "ttm_pm":
                this.layoutId = R.layout.m_native_page;
                break;
            default:
                this.layoutId = R.layout.m_native_custom_container_done;
                break;
        }
    }

    /**
     * 三张大图
     *
     * @param context 上下文
     * @return 视图
     */
    public final View createThreeImageView(Activity context, @NonNull TTNativeAd nativeAd) {
        // The layout is inflated with the application context. The Activity argument reaches
        // bindViews only for the dislike dialog.
        View container = LayoutInflater.from(ctx).inflate(layoutId, null, false);
        ThreeImageHolder holder = new ThreeImageHolder(container);
        // The binder ids must match the ids the holder looks up. The main image slot is the first
        // of the three image views.
        TTViewBinder viewBinder = new TTViewBinder.Builder(layoutId)
                .titleId(R.id.text_title)
                .decriptionTextId(R.id.text_desc)
                .iconImageId(R.id.img_logo)
                .callToActionId(R.id.btn_download)
                .logoLayoutId(R.id.group_adnetwork_logo)
                .mainImageId(R.id.ad_image_image1)
                .build();
        bindViews(context, container, holder, nativeAd, viewBinder);
        //获取原生三张图片广告视图列表
        List<String> imgList = nativeAd.getImageList();
        // Images load only when the list has three or more entries. Entries past the third are
        // ignored, and a null URL leaves its view untouched. For example, a list of two URLs loads
        // none of them.
        if (imgList != null && imgList.size() >= 3) {
            String url1 = imgList.get(0);
            String url2 = imgList.get(1);
            String url3 = imgList.get(2);
            if (url1 != null) {
                Glide.with(ctx).load(url1).into(holder.image1);
            }
            if (url2 != null) {
                Glide.with(ctx).load(url2).into(holder.image2);
            }
            if (url3 != null) {
                Glide.with(ctx).load(url3).into(holder.image3);
            }
        }
        return container;
    }

    /**
     * 海报
     *
     * @param context 上下文
     * @return 视图
     */
    public final View createPosterView(Activity context, @NonNull TTNativeAd nativeAd) {
        View container = LayoutInflater.from(ctx).inflate(layoutId, null, false);
        PosterHolder holder = new PosterHolder(container);
        TTViewBinder viewBinder = new TTViewBinder.Builder(layoutId)
                .titleId(R.id.text_title)
                .decriptionTextId(R.id.text_desc)
                .iconImageId(R.id.img_logo)
                .callToActionId(R.id.btn_download)
                .logoLayoutId(R.id.group_adnetwork_logo)
                .mainImageId(R.id.img_poster)
                .build();
        bindViews(context, container, holder, nativeAd, viewBinder);
        //设置广告图片
        if (nativeAd.getImageUrl() != null) {
            Glide.with(ctx).load(nativeAd.getImageUrl()).into(holder.posterView);
        }
        return container;
    }

    /**
     * Holds the frame that receives the SDK-rendered express view once onRenderSuccess fires.
     */
    public static class ExpressHolder {
        public FrameLayout expressContainer;

        public ExpressHolder(View view) {
            expressContainer = view.findViewById(R.id.iv_listitem_express);
        }
    }

    /**
     * 模板渲染广告（feed信息流）
     *
     * @param context 上下文
     * @return 视图
     */
    public final View createExpressView(Activity context, @NonNull TTNativeAd nativeAd) {
        // Any exception during setup returns null, which show2 treats as failure.
        try {
            // Express ads use the fixed m_ad_native_express layout, not layoutId.
            View container = LayoutInflater.from(ctx).inflate(R.layout.m_ad_native_express, null, false);
            ExpressHolder holder = new ExpressHolder(container);

            // Picking or refusing in the dislike flow calls notifyAdLoaded, just as in bindViews;
            // cancelling keeps the ad.
            if (nativeAd.hasDislike()) {
                nativeAd.setDislikeCallback(context, new TTDislikeCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value) {
                        notifyAdLoaded();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onRefuse() {
                        notifyAdLoaded();
                    }
                });
            }

            // Express ads get their own listener instead of the shared adListener, adding render
            // callbacks. A render failure calls notifyAdFailed.
            nativeAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
                @Override
                public void onAdShow() {
                    notifyAdShown();
                }

                @Override
                public void onAdClick() {
                    reportExposure();
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    //渲染成功，建议使用此时的宽高，而不是adSlot中的宽高
                    if (holder.expressContainer != null) {
                        View expressView = nativeAd.getExpressView();
                        int width1;
                        int height1;
                        int screenWith = UIUtils.getScreenWidth(ctx);
                        // -1 and -2 equal MATCH_PARENT and WRAP_CONTENT and pass through
                        // unchanged. Any other size is scaled to screen width with the same aspect
                        // ratio. For example 600x300 on a 1080-pixel-wide screen gives 1080 by
                        // (int)(1080*300/600) = 540.
                        if (width == -1 && height == -2) {
                            width1 = ViewGroup.LayoutParams.MATCH_PARENT;
                            height1 = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else {
                            width1 = screenWith;
                            height1 = (int) (screenWith * height / width);
                        }
                        // Only an express view with no parent is attached, so a view that already
                        // sits in a container is not added again.
                        if (expressView != null && expressView.getParent() == null) {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width1, height1);
                            holder.expressContainer.removeAllViews();
                            holder.expressContainer.addView(expressView, params);
                        }
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    notifyAdFailed();
                }

            });
            // Of these video callbacks only onVideoError acts, by calling notifyAdFailed.
            nativeAd.setTTVideoListener(new TTVideoListener() {
                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {

                }

                @Override
                public void onVideoError(AdError adError) {
                    notifyAdFailed();
                }
            });
            // render() is called only after the dislike callback and listeners are set, so its
            // callbacks find them in place.
            nativeAd.render();
            return container;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Video holder. Its frame uses gdt_media_view, the same id that mediaViewIdId gives the
     * binder.
     */
    public static class MediaHolder extends BaseNativeHolder {
        public FrameLayout mediaView;

        public MediaHolder(View container) {
            super(container);
            mediaView = container.findViewById(R.id.gdt_media_view);
        }
    }

    /**
     * 视频
     *
     * @param context 上下文
     * @return 视图
     */
    public final View createVideoView(Activity context, @NonNull TTNativeAd nativeAd) {
        try {
            View container = LayoutInflater.from(ctx).inflate(layoutId, null, false);
            MediaHolder holder = new MediaHolder(container);
            TTViewBinder viewBinder = new TTViewBinder.Builder(layoutId)
                    .titleId(R.id.text_title)
                    .decriptionTextId(R.id.text_desc)
                    .iconImageId(R.id.img_logo)
                    .callToActionId(R.id.btn_download)
                    .logoLayoutId(R.id.group_adnetwork_logo)
                    .mediaViewIdId(R.id.gdt_media_view)
                    .build();
            // Every callback here is empty, so unlike the express path a video error does not call
            // notifyAdFailed.
            nativeAd.setTTVideoListener(new TTVideoListener() {
                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {

                }

                @Override
                public void onVideoError(AdError adError) {
                }
            });
            bindViews(context, container, holder, nativeAd, viewBinder);
            return container;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void releaseAd() {
        // The null guard makes repeated calls harmless. Afterwards show2 returns false and
        // getMaterialType returns 0.
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    /**
     * The express check comes first, so an express ad reports 6 whatever its image mode is.
     * Otherwise image modes 2, 3, 4, 5, 16 and 15 map to 2, 3, 1, 4, 5 and 7. Any other mode, or a
     * null ad, gives 0.
     */
    public int getMaterialType() {
        if (ad != null && ad.isExpressAd()) {
            //模板广告
            return 6;
        }
        if (ad == null) {
            return 0;
        }
        // 按图片模式映射素材类型
        if (ad.getAdImageMode() == 2) {
            return 2;
        } else if (ad.getAdImageMode() == 3) {
            return 3;
        } else if (ad.getAdImageMode() == 4) {
            return 1;
        } else if (ad.getAdImageMode() == 5) {
            return 4;
        } else if (ad.getAdImageMode() == 16) {
            return 5;
        } else if (ad.getAdImageMode() == 15) {
            return 7;
        }
        return 0;
    }

    /**
     * Views that every self-rendered layout shares. A lookup yields null when the layout lacks
     * that id. bindViews null-checks pvView, and checks closeView only when the ad has no dislike.
     */
    public static class BaseNativeHolder {
        public ImageView logoView;
        public ImageView closeView;
        public Button downloadButton;
        public TextView titleView;
        public TextView descView;
        public RelativeLayout adnetworkLogoLayout;
        public View ksLogoView;
        public TextView pvView;

        public BaseNativeHolder(View container) {
            logoView = container.findViewById(R.id.img_logo);
            closeView = container.findViewById(R.id.iv_close);
            downloadButton = container.findViewById(R.id.btn_download);
            titleView = container.findViewById(R.id.text_title);
            descView = container.findViewById(R.id.text_desc);
            adnetworkLogoLayout = container.findViewById(R.id.group_adnetwork_logo);
            ksLogoView = container.findViewById(R.id.group_adnetwork_logo_ks);
            pvView = container.findViewById(R.id.ad_pv);
        }
    }

    public static class PosterHolder extends BaseNativeHolder {
        public ImageView posterView;

        public PosterHolder(View container) {
            super(container);
            posterView = container.findViewById(R.id.img_poster);
        }
    }

    public static class ThreeImageHolder extends BaseNativeHolder {
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;

        public ThreeImageHolder(View container) {
            super(container);
            image1 = container.findViewById(R.id.ad_image_image1);
            image2 = container.findViewById(R.id.ad_image_image2);
            image3 = container.findViewById(R.id.ad_image_image3);
        }
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup vgAdContainer) {
        // The allow check, the base-class check and the ad presence check run in that order, each
        // able to return false.
        if (!checkAdAllowed())
            return false;
        if (!super.show2(activity, vgAdContainer))
            return false;
        if (ad == null)
            return false;

        // createAdView can return null when a builder catches an exception. rendering becomes true
        // either way.
        View adView = createAdView(activity);

        rendering = true;
        if (adView != null) {
            // The existing children of vgAdContainer are not removed before the ad view is added.
            vgAdContainer.addView(adView);
            return true;
        }
        return false;
    }

    /**
     * 根据广告的类型去创建不同的布局
     */
    public View createAdView(Activity activity) {
        View adView;
        int type = getMaterialType();
        switch (type) {
            case 6:
                adView = createExpressView(activity, ad);
                break;
            case 4:
            case 7:
                adView = createVideoView(activity, ad);
                break;
            case 1:
                adView = createThreeImageView(activity, ad);
                break;
            default:
                adView = createPosterView(activity, ad);
                break;
        }
        return adView;
    }

    /**
     * 绑定广告素材到视图并注册点击区域
     */
    public final void bindViews(final Activity activity, @NonNull View container, @NonNull BaseNativeHolder holder,
                           @NonNull TTNativeAd nativeAd, @NonNull TTViewBinder viewBinder) {

        // With dislike support, a click on the close view shows the dislike dialog and then sets
        // its callback. Picking a reason shows a toast with its value and calls notifyAdLoaded,
        // refusing also calls notifyAdLoaded, and cancelling keeps the ad.
        if (nativeAd.hasDislike()) {
            final TTAdDislike dislike = nativeAd.getDislikeDialog(activity);
            holder.closeView.setVisibility(View.VISIBLE);
            holder.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dislike.showDislikeDialog();
                    dislike.setDislikeCallback(new TTDislikeCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String value) {
                            TToast.show(ctx, "点击 " + value);
                            notifyAdLoaded();
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onRefuse() {
                            notifyAdLoaded();
                        }
                    });

                }
            });
        } else {
            // Without dislike support the close view is hidden when the layout has one.
            if (holder.closeView != null) {
                holder.closeView.setVisibility(View.GONE);
            }
        }

        //设置广告事件监听
        nativeAd.setTTNativeAdListener(adListener);
        // The click list holds the root, the m_ad_container child, title, description, icon and
        // the holder-specific image or media views. The download button goes into the creative
        // list instead.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(container);
        clickViews.add(container.findViewById(R.id.m_ad_container));
        clickViews.add(holder.titleView);
        clickViews.add(holder.descView);
        clickViews.add(holder.logoView);
        if (holder instanceof PosterHolder) {
            clickViews.add(((PosterHolder) holder).posterView);
        } else if (holder instanceof MediaHolder) {
            clickViews.add(((MediaHolder) holder).mediaView);
        } else if (holder instanceof ThreeImageHolder) {
            clickViews.add(((ThreeImageHolder) holder).image1);
            clickViews.add(((ThreeImageHolder) holder).image2);
            clickViews.add(((ThreeImageHolder) holder).image3);
        }
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(holder.downloadButton);
        // 注册点击区域与创意区域
        nativeAd.registerView((ViewGroup) container, clickViews, creativeViews, viewBinder);
        //设置标题
        holder.titleView.setText(nativeAd.getTitle());
        //设置副标题
        holder.descView.setText(nativeAd.getDescription());
        // 设置图标
        if (nativeAd.getIconUrl() != null) {
            Glide.with(ctx).load(nativeAd.getIconUrl()).into(holder.logoView);
        }

        Button button = holder.downloadButton;
        // Type 4 shows the action text or a default download label. Types 2 and 3 show the action
        // text or a default details label. Type 5 shows a fixed call label. Any other type hides
        // the button.
        switch (nativeAd.getInteractionType()) {
            case 4:
                //下载类型
                button.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(nativeAd.getActionText())) {
                    button.setText("立即下载");
                } else {
                    button.setText(nativeAd.getActionText());
                }
                break;
            case 2:
            case 3:
                button.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(nativeAd.getActionText())) {
                    button.setText("查看详情");
                } else {
                    button.setText(nativeAd.getActionText());
                }
                break;
            case 5:
                button.setVisibility(View.VISIBLE);
                button.setText("立即拨打");
                break;
            default:
                button.setVisibility(View.GONE);
        }
        // Platform id 7 hides the network logo group and shows the ks logo view instead. Layouts
        // used with it need both ids, because neither lookup is null-checked.
        if (nativeAd.getAdNetworkPlatformId() == 7) {//广告位来自快手
            holder.adnetworkLogoLayout.setVisibility(View.GONE);
            holder.ksLogoView.setVisibility(View.VISIBLE);
        }
        if (holder.pvView != null) {
            // nextInt(22999) plus 72009 puts the view-count label between 72009 and 95007, new on
            // each bind.
            holder.pvView.setText(ctx.getString(R.string.text_ad_pv, new Random().nextInt(22999) + 72009));
        }
    }

    /**
     * Assigned by an instance initializer during construction, so it is set before bindViews can
     * run. A show calls notifyAdShown and a click calls reportExposure.
     */
    public TTNativeAdListener adListener;// 广告

    {
        new TTSettingConfigCallback() {
            @Override
            public void configLoad() {

            }
        };
    }

    {
        adListener = new TTNativeAdListener() {
            @Override
            public void onAdShow() {
                notifyAdShown();
            }

            @Override
            public void onAdClick() {
                reportExposure();
            }
        };
    }

}
