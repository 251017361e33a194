/*
 * Renders an aggregated-SDK native ad as a splash screen with its own countdown skip button. show
 * checks availability, stores the skip view and activity, builds the view that getImageStyle
 * selects, starts countdownTask and adds the view to the container. The poster, media and
 * three-image builders inflate one layout and share bindAdViews, which registers click views and
 * fills in text, icon, button and app branding. The express builder renders an SDK template and
 * sets its own listeners instead. Skip clicks, dislike choices, render or video errors and the end
 * of the countdown all report close through notifyClosed.
 */
package ad.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.privitro.R;
import com.privitro.utils.AdUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;

import ads.config.AdConfigCache;
import ad.config.model.AdConfig;

import java.util.ArrayList;
import java.util.List;

// 聚合 切 自渲染
public class MsdkNativeAd extends AppConfig2 {
    /**
     * Set to null by destroy; after that show returns false and getImageStyle returns 0.
     */
    public TTNativeAd nativeAd;
    public String placementId;
    /**
     * Application context, used for inflating layouts and for every Glide load.
     */
    public Context context;
    /**
     * Layout shared by the poster, media and three-image views; the express view inflates its own.
     */
    public int layoutId;
    /**
     * The host app's label and icon are read once in the constructor and shown by bindAdViews on
     * each bound view.
     */
    public CharSequence appLabel;
    public Drawable appIcon;

    /**
     * Set by show from its skip button argument. countdownTask and show cast it to TextView, so
     * the button passed in must be one.
     */
    public View skipView;
    public Activity activity;
    /**
     * Keeps bindSkipClick from setting the click listener more than once.
     */
    public boolean skipClickBound;

    /**
     * Runs once a second on the skip view: it shows the inherited countdown, makes skip clickable
     * once the value drops below 3, and closes at 0. The value is decremented after each run. With
     * countdown 3, show displays 3, and the run at 1 s displays 3 again. At 2 s it displays 2 and
     * binds skip, at 3 s it displays 1, and at 4 s it displays 0 and closes, leaving countdown at
     * -1.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            ((TextView)skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));
            if (countdown < 3){
                bindSkipClick();
            }

            if (countdown <= 0){
                notifyClosed();
            }else {
                skipView.postDelayed(countdownTask, 1000L);
            }
            countdown--;
        }
    };

    public MsdkNativeAd(@NonNull String placementId, @NonNull AdConfig adConfig, @NonNull TTNativeAd nativeAd) {
        super(placementId, adConfig);
        // 配置回调只被创建，不会被注册
        new TTSettingConfigCallback() {
            @Override
            public void configLoad() {
            }
        };
        this.nativeAd = nativeAd;
        this.placementId = placementId;
        // The field keeps the application context; the local variable declared below shadows it
        // while the label and icon are read.
        context  = AppProxy.getContext().getApplicationContext();
        layoutId = R.layout.m_native_container_splash;

        Context context = AppProxy.getContext();
        appLabel = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        appIcon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    }

    /**
     * Listener for the non-express layouts, attached by bindAdViews; the express builder sets its
     * own listener instead.
     */
    public TTNativeAdListener nativeAdListener = new TTNativeAdListener() {
        @Override
        public void onAdShow() {
            notifyExposed();
        }

        @Override
        public void onAdClick() {
            notifyClicked();
            // 点击后允许跳过
            bindSkipClick();
        }
    };

    @Override
    public void destroy(){
        if (nativeAd != null){
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    // 将广告的图片模式映射为本地的样式类型
    public int getImageStyle(){
        // Express ads map to 6 whatever their image mode. Other image modes map as 2 to 2, 3 to 3,
        // 4 to 1, 5 to 4, 16 to 5 and 15 to 7. Any other mode, or a destroyed ad, gives 0.
        if(nativeAd != null && nativeAd.isExpressAd()) {
            return 6;
        }
        if (nativeAd != null){
            if (nativeAd.getAdImageMode() == 2){
                return 2;
            }else if (nativeAd.getAdImageMode() == 3){
                return 3;
            }else if(nativeAd.getAdImageMode() == 4){
                return 1;
            }else if (nativeAd.getAdImageMode() == 5){
                return 4;
            }else if (nativeAd.getAdImageMode() == 16){
                return 5;
            }else if (nativeAd.getAdImageMode() == 15){
                return 7;
            }
        }

        return 0;
    }


    public final void bindSkipClick(){
        // Called from the countdown, from clicks and from show; only the first call made while
        // skipView is set installs the listener. If skipView is still null the flag stays false,
        // so a later call can still bind.
        if (!skipClickBound && skipView != null){
            skipClickBound = true;
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopCountdown();
                    notifyClosed();
                }
            });
        }
    }

    /** Stops the countdown, so it does not close the ad a second time. */
    private void stopCountdown() {
        countdown = 0;
        if (skipView != null) {
            skipView.removeCallbacks(countdownTask);
        }
    }

    @Override
    public boolean show(@Nullable Activity activity, View skipBtn, @NonNull ViewGroup container) {
        // Checks run in this order: availability, the base show, a destroyed ad, then a missing
        // container or an ad not yet prepared. Any failure returns false before views or the
        // countdown are touched.
        if (!isAvailable()) {
            return false;
        }
        if (!super.show(activity, skipBtn, container)){
            return false;
        }
        if (nativeAd == null) {
            return false;
        }

        if (container == null || !isPrepared()){
            return false;
        }

        // Both are stored before createView, since bindSkipClick needs skipView and the express
        // dislike callback needs the activity.
        skipView      = skipBtn;
        this.activity = activity;

        // The container is made visible and emptied, so no earlier ad view stays under the new
        // one.
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();

        // A null view from a failing media or express builder returns false before the countdown
        // is started.
        View adView = createView(this.activity);
        if (adView == null) {
            return false;
        }
        if (skipView != null) {
            skipView.setVisibility(View.VISIBLE);
            ((TextView)skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));
            // 準备开始 countdown
            skipView.postDelayed(countdownTask, 1000L);

            // When shouldShowAd returns true, skip is clickable at once; otherwise it becomes
            // clickable only after the countdown drops below 3 or the ad is clicked.
            if (AdUtils.shouldShowAd(AdConfigCache.splashAdCache, getPlacementId(), config)){
                bindSkipClick();
            }
        }

        // If no view was built, show has already returned false before the countdown started.
        if (adView != null){
            shown =true;
            container.addView(adView);
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void clearContainer(){
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }



    /**
     * Styles 2 and 3 build a poster, 4 and 7 a media view, 1 a three-image view and 6 an express
     * view. Style 5, style 0 and any other value fall back to the poster. For example, image mode
     * 16 maps to style 5 and so gets the poster view.
     */
    public View createView(Activity activity){
        int imgStyle = getImageStyle();
        View view = null;

        switch (imgStyle){
            case 2:
            case 3:
                view = createPosterView(activity, nativeAd);
                break;
            case 4:
            case 7:
                view = createMediaView(activity, nativeAd);
                break;
            case 1:
                view = createThreeImageView(activity, nativeAd);
                break;
            case 6:
                view = createExpressView(activity, nativeAd);
                break;
            default:
                view = createPosterView(activity, nativeAd);
                break;
        }
        return view;
    }

    // 大圖
    public final View createPosterView(Activity activity, @NonNull TTNativeAd ttNativeAd){
        // Inflated with no parent, so the view only gets layout params when show adds it. This
        // builder has no try block, so unlike the media and express builders it lets exceptions
        // reach show's caller.
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        PosterViewHolder holder = new PosterViewHolder(view);
        bindAdViews(activity, view, holder, ttNativeAd, new TTViewBinder.Builder(layoutId)
                .titleId(R.id.text_title)
                .decriptionTextId(R.id.text_desc)
                .iconImageId(R.id.img_logo)
                .callToActionId(R.id.btn_download)
                .logoLayoutId(R.id.group_adnetwork_logo)
                .mainImageId(R.id.img_poster)
                .build());

        if (ttNativeAd.getImageUrl() != null){
            Glide.with(context).load(ttNativeAd.getImageUrl()).into(holder.posterView);
        }
        return view;
    }

    // 視頻
    public final View createMediaView(Activity activity, @NonNull TTNativeAd ttNativeAd){
        // Any exception while inflating or binding returns null, which makes show return false.
        try {
            View view = LayoutInflater.from(context).inflate(layoutId, null, false);
            MediaViewHolder holder = new MediaViewHolder(view);
            TTViewBinder viewBinder = new TTViewBinder.Builder(layoutId)
                    .titleId(R.id.text_title)
                    .decriptionTextId(R.id.text_desc)
                    .iconImageId(R.id.img_logo)
                    .callToActionId(R.id.btn_download)
                    .logoLayoutId(R.id.group_adnetwork_logo)
                    .mediaViewIdId(R.id.gdt_media_view)
                    .build();

            // All video callbacks are empty here, so in this layout a video error does not close
            // the ad, unlike in the express view.
            ttNativeAd.setTTVideoListener(new TTVideoListener() {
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

            bindAdViews(activity, view, holder, ttNativeAd, viewBinder);

            return view;
        }catch (Exception ignore){
            return null;
        }
    }

    // 三張圖
    public final View createThreeImageView(Activity activity, @NonNull TTNativeAd ttNativeAd){
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        ThreeImageViewHolder holder = new ThreeImageViewHolder(view);
        // The first image view is registered as the main image; all three are filled below.
        bindAdViews(activity, view, holder, ttNativeAd, new TTViewBinder.Builder(layoutId)
                .titleId(R.id.text_title)
                .decriptionTextId(R.id.text_desc)
                .iconImageId(R.id.img_logo)
                .callToActionId(R.id.btn_download)
                .logoLayoutId(R.id.group_adnetwork_logo)
                .mainImageId(R.id.ad_image_image1)
                .build());

        // Images load only when the list holds at least three entries; with two entries none of
        // the views is filled. Null entries are skipped one by one.
        if (ttNativeAd.getImageList() != null && ttNativeAd.getImageList().size() >= 3){
            String img1 = ttNativeAd.getImageList().get(0);
            String img2 = ttNativeAd.getImageList().get(1);
            String img3 = ttNativeAd.getImageList().get(2);

            if (img1 != null){
                Glide.with(context).load(img1).into(holder.image1View);
            }
            if (img2 != null){
                Glide.with(context).load(img2).into(holder.image2View);
            }
            if (img3 != null){
                Glide.with(context).load(img3).into(holder.image3View);
            }
        }

        return view;
    }

    public final View createExpressView(Activity activity, @NonNull TTNativeAd ttNativeAd){
        try {
            // Uses its own template layout and never calls bindAdViews, so nativeAdListener and
            // the app label and icon are not applied here.
            View view = LayoutInflater.from(context).inflate(R.layout.m_ad_native_express, null, false);
            ExpressViewHolder holder = new ExpressViewHolder(view);
            // 監聽關閉
            if (ttNativeAd.hasDislike()){
                ttNativeAd.setDislikeCallback(activity, new TTDislikeCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int i, String s) {
                        stopCountdown();
                        notifyClosed();
                    }

                    @Override
                    public void onCancel() {
                        stopCountdown();
                        notifyClosed();
                    }

                    @Override
                    public void onRefuse() {
                        stopCountdown();
                        notifyClosed();
                    }
                });
            }

            // Reports show and click itself, since the shared nativeAdListener is never attached
            // to express ads.
            ttNativeAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
                @Override
                public void onRenderSuccess(float width, float height) {
                    if (holder.container != null){
                        View expressView = ttNativeAd.getExpressView();
                        int weight = 0; int height1 = 0;
                        // The values -1 and -2 equal MATCH_PARENT and WRAP_CONTENT and are taken
                        // as layout flags. Otherwise the template is scaled to the screen width,
                        // keeping its ratio: width 600 and height 300 on a 1080 pixel wide screen
                        // give 1080 by 540.
                        if (width == -1 && height == -2){
                            weight  =  ViewGroup.LayoutParams.MATCH_PARENT;
                            height1 =  ViewGroup.LayoutParams.WRAP_CONTENT;
                        }else {
                            weight  =  UIUtils.getScreenWidth(context);
                            height1 = (int) (weight * height/ width);
                        }
                        // A view that already has a parent cannot be added again, so a repeated
                        // render success leaves the first placement as it is.
                        if (expressView != null && expressView.getParent() == null){
                            // 计算模版的宽高，根据需要适配
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(weight, height1);
                            holder.container.removeAllViews();
                            holder.container.addView(expressView, layoutParams);
                        }
                    }

                }

                @Override
                public void onRenderFail(View view, String s, int i) {
                    // A failed render leaves the template frame empty, so the countdown is stopped
                    // and the ad closed.
                    stopCountdown();
                    notifyClosed();
                }

                @Override
                public void onAdShow() {
                    notifyExposed();
                }

                @Override
                public void onAdClick() {
                    notifyClicked();
                    // 点击后允许跳过
                    bindSkipClick();
                }
            });

            ttNativeAd.setTTVideoListener(new TTVideoListener() {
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
                    stopCountdown();
                    notifyClosed();
                }
            });

            // render is called last, so the dislike, render and video listeners are all in place
            // before any callback arrives.
            ttNativeAd.render();
            return view;
        }catch (Exception ignore){
            return null;
        }
    }

    /**
     * Finds the views shared by the three bound layouts. A missing id yields null, and bindAdViews
     * dereferences the title, description, button, logo and app views, so the layout must contain
     * them.
     */
    public static class NativeViewHolder{
        public ImageView iconView;
        public TextView  titleView;
        public TextView  descView;
        public Button    ctaButton;
        public RelativeLayout logoLayout;
        public View logoKsView; // 快手专用 logo

        // 本应用的名称与图标
        public TextView appLabelView;
        public ImageView appIconView;

        public NativeViewHolder(View view){
            iconView = view.findViewById(R.id.img_logo);
            ctaButton = view.findViewById(R.id.btn_download);
            titleView = view.findViewById(R.id.text_title);
            descView  = view.findViewById(R.id.text_desc);
            logoLayout = view.findViewById(R.id.group_adnetwork_logo);
            logoKsView = view.findViewById(R.id.group_adnetwork_logo_ks);

            appIconView = view.findViewById(R.id.ad_applogo);
            appLabelView = view.findViewById(R.id.ad_applabel);
        }
    }

    public static class PosterViewHolder extends NativeViewHolder{
        public ImageView posterView;
        public PosterViewHolder(View view) {
            super(view);
            posterView = view.findViewById(R.id.img_poster);
        }
    }

    public static class MediaViewHolder extends NativeViewHolder{
        public FrameLayout mediaView;
        public MediaViewHolder(View view) {
            super(view);
            mediaView = view.findViewById(R.id.gdt_media_view);
        }
    }

    public static class ThreeImageViewHolder extends NativeViewHolder{
        public ImageView image1View;
        public ImageView image2View;
        public ImageView image3View;

        public ThreeImageViewHolder(View view){
            super(view);
            image1View = view.findViewById(R.id.ad_image_image1);
            image2View = view.findViewById(R.id.ad_image_image2);
            image3View = view.findViewById(R.id.ad_image_image3);
        }
    }

    /**
     * Holds only the frame the express template goes into; it does not extend NativeViewHolder.
     */
    public static class ExpressViewHolder{
        public FrameLayout container;
        public ExpressViewHolder(View view){
            container = view.findViewById(R.id.iv_listitem_express);
        }
    }

    // 绑定广告数据，添加广告的点击交互
    public final void bindAdViews(final Activity activity, final View view, NativeViewHolder holder, TTNativeAd ad, TTViewBinder viewBinder){
        // Show and click events from these layouts then call notifyExposed, notifyClicked and
        // bindSkipClick.
        ad.setTTNativeAdListener(nativeAdListener);

        // 可点击的视图
        List<View> clickViews = new ArrayList<>();
        // The root, the inner container, the text and icon views and the type-specific image or
        // media views all count as ad clicks. The holder subclasses are siblings, so at most one
        // branch below adds views.
        clickViews.add(view);
        clickViews.add(view.findViewById(R.id.m_ad_container));
        clickViews.add(holder.titleView);
        clickViews.add(holder.descView);
        clickViews.add(holder.iconView);
        if (holder instanceof PosterViewHolder){
            clickViews.add(((PosterViewHolder)holder).posterView);
        }else if (holder instanceof MediaViewHolder){
            clickViews.add(((MediaViewHolder)holder).mediaView);
        }else if (holder instanceof ThreeImageViewHolder){
            clickViews.add(((ThreeImageViewHolder)holder).image1View);
            clickViews.add(((ThreeImageViewHolder)holder).image2View);
            clickViews.add(((ThreeImageViewHolder)holder).image3View);
        }

        // 行动按钮
        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(holder.ctaButton);

        // The root is cast to ViewGroup, so the layout's root must be one.
        ad.registerView((ViewGroup)view, clickViews, ctaViews, viewBinder);

        holder.titleView.setText(ad.getTitle());
        holder.descView.setText(ad.getDescription());
        // 显示 ad logo
        String iconUrl = ad.getIconUrl();
        if (iconUrl != null){
            Glide.with(context).load(iconUrl).into(holder.iconView);
        }


        // 展示交互類型的按鈕
        Button btn = holder.ctaButton;
        // Types 4, 2 and 3 show the ad's action text, or a fixed fallback when it is empty. Type 5
        // always shows its fixed label, and any other type hides the button.
        switch (ad.getInteractionType()){
            default:
                btn.setVisibility(View.GONE);
                break;
            case 4:
                btn.setVisibility(View.VISIBLE);
                btn.setText(TextUtils.isEmpty(ad.getActionText()) ? "立即下载" : ad.getActionText());
                break;
            case 2:
            case 3:
                btn.setVisibility(View.VISIBLE);
                btn.setText(TextUtils.isEmpty(ad.getActionText()) ? "查看详情" : ad.getActionText());
                break;
            case 5:
                btn.setVisibility(View.VISIBLE);
                btn.setText("立即拨打");
                break;
        }

        // 平台 7 使用专用的 logo 布局
        if (ad.getAdNetworkPlatformId() == 7){
            // Swaps the usual network logo group for the alternate logo view; nothing swaps them
            // back, but each build inflates a fresh view.
            holder.logoLayout.setVisibility(View.GONE);
            holder.logoKsView.setVisibility(View.VISIBLE);
        }


        holder.appLabelView.setText(appLabel);
        holder.appIconView.setImageDrawable(appIcon);
    }
}
