/*
 * Shows a native ad data object as a splash. show stores its arguments, starts a one-second skip
 * countdown, then passes a SigmobAdRender and a new WindNativeAdContainer to
 * nativeAd.connectAdToView and puts that container in place of the container's children. The
 * render inflates one layout and reuses it, fills the app label, icon, title and description,
 * registers creative and clickable views, and binds images or a media view by pattern type.
 * Exposure and click events pass from the render's listener back here, where they report show or
 * click; status strings also update the CTA button. The countdown ends in dismiss unless skip is
 * clicked first.
 */
package ad.splash;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.privitro.R;
import com.privitro.utils.AdUtils;
import ad.config.model.AdConfig;
import ads.config.AdConfigCache;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdContainer;
import com.sigmob.windad.natives.WindNativeAdRender;

import java.util.ArrayList;
import java.util.List;

public class SigmobNativeSplash extends BaseSplashAd {
    public Activity activity;
    public final NativeADData nativeAd;
    public ViewGroup container;
    public View skipView;
    /**
     * Seconds left on the skip label, counted down by countdownTask and set to 0 by a skip click.
     */
    public int countdown = 5;
    public CharSequence appName;
    public Drawable appIcon;
    /**
     * Guards ensureSkipClick so the skip listener is installed at most once.
     */
    public boolean skipClickBound;

    public SigmobNativeSplash(@NonNull String id, @NonNull AdConfig adConfig, @NonNull NativeADData nativeAd) {
        super(id, adConfig);
        this.nativeAd = nativeAd;
        Context application = AppProxy.getContext();
        PackageManager pm = application.getPackageManager();
        appName = pm.getApplicationLabel(application.getApplicationInfo());
        appIcon = pm.getApplicationIcon(application.getApplicationInfo());
    }

    @Override
    public boolean show(@Nullable Activity activity, View skipView, @NonNull ViewGroup container) {
        super.show(activity, skipView, container);
        if (!isReady() || activity == null) return false;
        if (nativeAd == null) return false;
        this.activity = activity;
        this.skipView = skipView;
        this.container = container;
        startCountdown();

        final WindNativeAdContainer adContainer = new WindNativeAdContainer(activity);
        SigmobAdRender sigmobAdRender = new SigmobAdRender(appIcon, appName, config.getStyleId(), new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // SigmobNativeSplash.this selects the stored field rather than the activity
                // parameter. Events arriving once the activity is finishing are ignored.
                if (SigmobNativeSplash.this.activity == null || SigmobNativeSplash.this.activity.isFinishing()) return;
                reportShow();
            }

            @Override
            public void onADClicked() {
                if (SigmobNativeSplash.this.activity == null || SigmobNativeSplash.this.activity.isFinishing()) return;
                // An ad click makes skip clickable at once, even if the countdown has not reached
                // 2.
                ensureSkipClick();
                reportClick();
            }

            @Override
            public void onADError(WindAdError windAdError) {

            }

            @Override
            public void onADStatusChanged(String s) {

            }
        });
        nativeAd.connectAdToView(activity, adContainer, sigmobAdRender);
        if (this.container != null) {
            // Removes earlier children so the ad container is the only child.
            this.container.removeAllViews();
            this.container.addView(adContainer);
            shown = true;
            return true;
        }
        return false;
    }

    /**
     * Shows the skip view with the starting number and posts the first tick one second later. The
     * click is bound at once only if AdUtils.shouldShowAd accepts it; otherwise it comes from the
     * tick showing 2 or from the first ad click.
     */
    public final void startCountdown() {
        if (skipView != null) {
            skipView.setVisibility(View.VISIBLE);
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));
            skipView.postDelayed(countdownTask, 1000);
            if (AdUtils.shouldShowAd(AdConfigCache.splashAdCache, getAdId(), config)) {
                ensureSkipClick();
            }
        }
    }

    /**
     * The skip click sets countdown to 0 and removes the posted tick before dismissing, so the
     * countdown cannot dismiss again afterwards.
     */
    public final void ensureSkipClick() {
        if (!skipClickBound && skipView != null) {
            skipClickBound = true;
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    countdown = 0;
                    skipView.removeCallbacks(countdownTask);
                    dismiss();
                }
            });
        }
    }

    /**
     * Each tick writes the number, then either posts itself again after one second or dismisses at
     * zero, and decrements last. From 5 the ticks show 5 down to 0, so the splash closes about six
     * seconds after startCountdown.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));
            if (countdown < 3) {
                ensureSkipClick();
            }
            if (countdown <= 0) {
                SigmobNativeSplash.this.dismiss();
            } else {
                skipView.postDelayed(countdownTask, 1000);
            }
            countdown--;
        }
    };

    /**
     * Keeps the inflated view across calls and the view references found in renderAdView. variant
     * picks the layout, but every value leads to sig_native_custom_splash.
     */
    public static class SigmobAdRender implements WindNativeAdRender<NativeADData> {
        public View cachedView;
        public Context context;
        public String variant;
        public NativeADEventListener listener;
        public ImageView appLogo, logo, leftImage, midImage, rightImage, videoImage;
        public TextView descText, appLabel, titleText;
        public View customContainer;
        public FrameLayout imagesGroup,adContainer;
        public Button downloadButton;
        public Drawable appIcon;
        public CharSequence appName;

        public SigmobAdRender(Drawable appIcon, CharSequence appName, String variant, NativeADEventListener listener) {
            this.variant = variant;
            this.listener = listener;
            this.appIcon = appIcon;
            this.appName = appName;
        }

        @Override
        public View createView(Context context, int temp) {
            this.context = context;
            if (cachedView == null) {
                switch (variant) {
                    case "sig_s_nc":
                    default:
                        cachedView = LayoutInflater.from(context).inflate(R.layout.sig_native_custom_splash, null);
                        break;
                }
            }
            if(cachedView != null && cachedView.getParent() != null){
                ((ViewGroup)cachedView.getParent()).removeView(cachedView);
            }
            return cachedView;
        }

        @Override
        public void renderAdView(View view, NativeADData nativeAdDataRef) {
            appLogo = view.findViewById(R.id.ad_applogo);
            appLabel = view.findViewById(R.id.ad_applabel);
            logo = view.findViewById(R.id.img_logo);
            ImageView adLogo = view.findViewById(R.id.channel_ad_logo);
            customContainer = view.findViewById(R.id.custom_container);
            descText = view.findViewById(R.id.text_desc);
            adContainer = view.findViewById(R.id.fl_ad);
            videoImage = view.findViewById(R.id.iv_ad);
            imagesGroup = view.findViewById(R.id.view_group_images);
            leftImage = view.findViewById(R.id.ad_image_left);
            midImage = view.findViewById(R.id.ad_image_mid);
            rightImage = view.findViewById(R.id.ad_image_right);
            titleText = view.findViewById(R.id.text_title);
            downloadButton = view.findViewById(R.id.btn_download);

            // appLabel and appLogo show the host app. The advertiser icon goes to logo only when
            // its URL is non-empty; otherwise logo is hidden.
            appLabel.setText(appName);
            appLogo.setImageDrawable(appIcon);
            if (!TextUtils.isEmpty(nativeAdDataRef.getIconUrl())) {
                logo.setVisibility(View.VISIBLE);
                Glide.with(view.getContext()).load(nativeAdDataRef.getIconUrl()).into(logo);
            } else {
                logo.setVisibility(View.GONE);
            }

            // An empty title or description falls back to fixed text, so neither field is left
            // blank.
            if (!TextUtils.isEmpty(nativeAdDataRef.getTitle())) {
                titleText.setText(nativeAdDataRef.getTitle());
            } else {
                titleText.setText("点开有惊喜");
            }
            if (!TextUtils.isEmpty(nativeAdDataRef.getDesc())) {
                descText.setText(nativeAdDataRef.getDesc());
            } else {
                descText.setText("听说点开它的人都交了好运!");
            }
            // Both lists receive the same base views, and the optional title and button wrappers
            // only when the layout has them. The pattern switch below adds its image views to
            // creativeViews only.
            List<View> clickableViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(view);
            creativeViews.add(logo);
            //广告下载按钮
            creativeViews.add(downloadButton);
            //广告标题
            creativeViews.add(titleText);
            //广告描述
            creativeViews.add(descText);
            //广告customContainer
            creativeViews.add(customContainer);
            //渠道商logo
            creativeViews.add(appLogo);
            creativeViews.add(appLabel);
            creativeViews.add(view.findViewById(R.id.ad_applogo_vg));

            View titalView = view.findViewById(R.id.ll_text_wrapper);
            View markView = view.findViewById(R.id.fl_btn_wrapper);
            //广告标题
            if (titalView != null) {
                creativeViews.add(titalView);
            }
            if (markView != null) {
                creativeViews.add(markView);
            }
            //广告下载按钮
            clickableViews.add(downloadButton);
            clickableViews.add(logo);

            clickableViews.add(titleText);
            //广告描述
            clickableViews.add(descText);

            //广告customContainer
            clickableViews.add(customContainer);
            clickableViews.add(appLabel);
            //渠道商logo
            clickableViews.add(appLogo);
            //渠道商logo vg
            clickableViews.add(view.findViewById(R.id.ad_applogo_vg));

            clickableViews.add(view);

            if (titalView != null) {
                clickableViews.add(titalView);
            }
            if (markView != null) {
                clickableViews.add(markView);
            }

            List<ImageView> imageViews = new ArrayList<>();
            // Patterns 1 and 2 show the single image iv_ad, and 3 shows the three-image group.
            // Pattern 4 matches no case here and gets the media view further down; other values
            // leave visibility as inflated and bind no images.
            int adPatternType = nativeAdDataRef.getAdPatternType();
            switch (adPatternType) {
                case 1:
                case 2:
                    videoImage.setVisibility(View.VISIBLE);
                    imagesGroup.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                    creativeViews.add(videoImage);
                    imageViews.add(videoImage);
                    break;
                case 3:
                    imagesGroup.setVisibility(View.VISIBLE);
                    videoImage.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                    creativeViews.add(imagesGroup);
                    imageViews.add(leftImage);
                    imageViews.add(midImage);
                    imageViews.add(rightImage);
                    break;
                default:
                    break;
            }
            // Forwards each event to the outer splash's listener. Status strings are also written
            // to the CTA button, so a later status replaces the text set from getCTAText.
            nativeAdDataRef.bindViewForInteraction(context, view, creativeViews, clickableViews, null, new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    listener.onADExposed();
                }

                @Override
                public void onADClicked() {
                    listener.onADClicked();
                }

            @Override
            public void onADError(WindAdError windAdError) {
                listener.onADError(windAdError);
            }

            @Override
            public void onADStatusChanged(String status) {
                listener.onADStatusChanged(status);
                setCtaText(status);
            }
        });
            // Image views are bound in the order they were added, so for pattern 3 the list is
            // left, middle, right.
            if (!imageViews.isEmpty()) {
                nativeAdDataRef.bindImageViews(context, imageViews, 0);
            } else if (adPatternType == 4) {
                //添加视频播放器
                videoImage.setVisibility(View.GONE);
                imagesGroup.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
                // fl_ad is shown and handed to the SDK as the video surface. The media callbacks
                // take no action.
                nativeAdDataRef.bindMediaView(context, adContainer, new NativeADData.NativeADMediaListener() {
                        @Override
                        public void onVideoLoad() {
                            // 视频资源加载完成
                        }

                        @Override
                        public void onVideoError(WindAdError windAdError) {
                            // 视频播放失败
                        }

                        @Override
                        public void onVideoStart() {
                            // 视频开始播放
                        }

                        @Override
                        public void onVideoPause() {
                            // 视频暂停
                        }

                        @Override
                        public void onVideoResume() {
                            // 视频播放恢复
                        }

                        @Override
                        public void onVideoCompleted() {
                            // 视频播放完成
                        }
                });
            }
            final String ctaText = nativeAdDataRef.getCTAText();
            // Runs after binding, so the button starts with the ad's own CTA text until a status
            // change replaces it.
            setCtaText(ctaText);
        }

        /**
         * Empty text hides the button with INVISIBLE, which keeps its space in the layout.
         */
        public final void setCtaText(String ctaText) {
            if (TextUtils.isEmpty(ctaText)) {
                downloadButton.setVisibility(View.INVISIBLE);
            } else {
                downloadButton.setText(ctaText);
                downloadButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
