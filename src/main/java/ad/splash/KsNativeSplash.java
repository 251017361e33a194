/*
 * Shows a native ad object as a full-screen splash. show stores the activity, skip view and
 * container, and renderAd then starts a one-second countdown on the skip view and builds a layout
 * chosen by the ad's material type. Each build path inflates the layout and fills the shared
 * fields through bindAdView, which registers the click targets and reports show and click, and
 * then loads the media. The countdown Runnable posts itself again every second until countdown
 * reaches zero and then calls dismiss; a skip click bound through ensureSkipClick ends it early.
 * show must run before renderAd or the create methods, because they read the stored activity and
 * container.
 */
package ad.splash;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.privitro.R;
import com.privitro.utils.AdUtils;
import ad.config.model.AdConfig;
import ads.config.AdConfigCache;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

public class KsNativeSplash extends BaseSplashAd {
    public Activity activity;
    public final KsNativeAd nativeAd;
    public ViewGroup container;
    public View skipView;
    /**
     * Seconds left on the skip label. countdownTask decrements it once per tick, and stopCountdown
     * sets it to 0.
     */
    public int countdown = 5;
    /**
     * Host app label and icon, read once in the constructor and shown in every bound layout's app
     * label area.
     */
    public CharSequence appName;
    public Drawable appIcon;
    /**
     * Layout inflated by all three ad builders; createEmptyView uses its own text layout instead.
     */
    public int layoutId;
    /**
     * Set once the skip click listener exists, so ensureSkipClick installs it at most once per
     * instance.
     */
    public boolean skipClickBound;
    /**
     * Looks up the host app's label and icon through the application context once, so the build
     * methods don't repeat the lookup.
     */
    public KsNativeSplash(@NonNull String id, @NonNull AdConfig adConfig, @NonNull KsNativeAd nativeAd) {
        super(id, adConfig);
        this.nativeAd = nativeAd;
        String styleId = adConfig.getStyleId();
        // Every style id ends with the custom splash layout.
        switch (styleId) {
            case "ks_s_nc":
                layoutId = R.layout.ks_native_custom_splash;
            default:
                layoutId = R.layout.ks_native_custom_splash;
        }
        Context application = AppProxy.getContext();
        PackageManager pm = application.getPackageManager();
        appName = pm.getApplicationLabel(application.getApplicationInfo());
        appIcon = pm.getApplicationIcon(application.getApplicationInfo());
    }

    @Override
    public boolean show(@Nullable Activity activity, View skipView, @NonNull ViewGroup container) {
        super.show(activity, skipView, container);
        if (!isReady() || activity == null) return false;
        this.activity = activity;
        this.skipView = skipView;
        this.container = container;
        View adView = renderAd(nativeAd);
        if (this.container != null && adView != null) {
            this.container.addView(adView);
            shown = true;
            return true;
        }
        // Nothing is shown, so the countdown that renderAd started is stopped.
        stopCountdown();
        return false;
    }

    /**
     * Inflates the layout, binds the shared fields, then places the ad's muted video view, which
     * may also start on mobile data, into the fl_ad frame. A playback error stops the countdown
     * and dismisses the splash at once instead of waiting for zero.
     */
    public View createVideoView(ViewGroup container, KsNativeAd ks_native_ad) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View adView = layoutInflater.inflate(layoutId, container, false);
        VideoViewHolder videoViewHolder = new VideoViewHolder(adView);
        bindAdView((ViewGroup) adView, videoViewHolder, ks_native_ad);
        ks_native_ad.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                stopCountdown();
                dismiss();
            }

            @Override
            public void onVideoPlayComplete() {

            }
        });

        KsAdVideoPlayConfig videoConfig = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false)//无声音
                .dataFlowAutoStart(true)//是否在非wifi网络自动播放
                .build();
        View mediaView = ks_native_ad.getVideoView(activity.getApplicationContext(), videoConfig);
        // The video view is added only when it has no parent, because ViewGroup.addView throws for
        // a view that is already attached.
        if (mediaView != null && mediaView.getParent() == null) {
            videoViewHolder.videoFrame.removeAllViews();
            videoViewHolder.videoFrame.addView(mediaView);
        }
        return adView;
    }

    /**
     * Loads only the first entry of the image list into iv_ad with Glide; a null or empty list
     * leaves the image view as inflated.
     */
    public View createSingleImageView(ViewGroup container, KsNativeAd ks_native_ad){
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View adView = layoutInflater.inflate(layoutId, container, false);
        SingleImageViewHolder viewHolder = new SingleImageViewHolder(adView);
        bindAdView((ViewGroup) adView, viewHolder, ks_native_ad);
        if(ks_native_ad.getImageList() == null || ks_native_ad.getImageList().isEmpty()){
        }else {
            KsImage image = ks_native_ad.getImageList().get(0);
            viewHolder.singleImage.setVisibility(View.VISIBLE);
            // An invalid image, or an activity that is finishing, skips the Glide load but keeps
            // the image view visible.
            if (image != null && image.isValid() && !activity.isFinishing()) {
                Glide.with(activity).load(image.getImageUrl()).into(viewHolder.singleImage);
            }
        }
        return adView;
    }

    /**
     * Shows the image group and loads list positions 0, 1 and 2 into the left, middle and right
     * views.
     */
    public View createThreeImageView(ViewGroup container, KsNativeAd ks_native_ad){
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View adView = layoutInflater.inflate(layoutId, container, false);
        ImagesViewHolder viewHolder = new ImagesViewHolder(adView);
        bindAdView((ViewGroup) adView, viewHolder, ks_native_ad);
        viewHolder.imagesGroup.setVisibility(View.VISIBLE);
        List<KsImage> imageList = ks_native_ad.getImageList();
        if (imageList == null || imageList.isEmpty()) {
        }else{
            // Entries past index 2 match no branch. A list of four images fills three views and
            // drops the fourth; a list of two leaves the right view empty.
            for(int i = 0; i < imageList.size(); i++){
                KsImage image = ks_native_ad.getImageList().get(i);
                if (image != null && image.isValid() && !activity.isFinishing()) {
                    if(i == 0){
                        Glide.with(activity).load(image.getImageUrl()).into(viewHolder.leftImage);
                    }else if(i == 1){
                        Glide.with(activity).load(image.getImageUrl()).into(viewHolder.midImage);
                    }else if(i == 2){
                        Glide.with(activity).load(image.getImageUrl()).into(viewHolder.rightImage);
                    }
                }
            }
        }
        return adView;
    }

    @SuppressLint("DefaultLocale")
    public View createEmptyView(ViewGroup container) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View adView = layoutInflater.inflate(R.layout.ks_native_item_normal, container, false);
        TextViewHolder textViewHolder = new TextViewHolder(adView);
        textViewHolder.textView.setText("没有广告");
        return adView;
    }


    /**
     * 延迟绑定跳过按钮点击
     */
    public final void ensureSkipClick() {
        // Callers are renderAd, the countdown tick and ad clicks. Until one of them binds the
        // listener, tapping skip does nothing.
        if (!skipClickBound && skipView != null) {
            skipClickBound = true;
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stopping the countdown keeps it from calling dismiss a second time after
                    // the skip.
                    stopCountdown();
                    dismiss();
                }
            });
        }
    }

    /** Stops the countdown, so it does not close the ad a second time. */
    private void stopCountdown() {
        countdown = 0;
        // removeCallbacks drops a tick that is already posted. A null skipView means no tick was
        // ever posted.
        if (skipView != null) {
            skipView.removeCallbacks(countdownTask);
        }
    }

    /**
     * Each tick writes the current number, then either posts itself again one second later or
     * dismisses at zero, and only then decrements. Starting at 5, the ticks show 5, 4, 3, 2, 1 and
     * 0, so the splash closes about six seconds after renderAd.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));
            // From the tick that shows 2, skip becomes clickable even when shouldShowAd refused it
            // earlier.
            if (countdown < 3) {
                ensureSkipClick();
            }
            if (countdown <= 0) {
                KsNativeSplash.this.dismiss();
            } else {
                skipView.postDelayed(countdownTask, 1000);
            }
            countdown--;
        }
    };


    /**
     * The countdown starts before the ad view is built; show stops it when no view is attached.
     */
    public  View renderAd(KsNativeAd ksSplashAd) {
        // The first tick is posted before any view exists and arrives one second after this call.
        // Skip is made clickable at once only when AdUtils.shouldShowAd accepts this ad id and
        // config.
        if (skipView != null) {
            skipView.setVisibility(View.VISIBLE);
            ((TextView) skipView).setText(AppProxy.getContext().getString(R.string.do_ads_click_to_skip, countdown));
            skipView.postDelayed(countdownTask, 1000);
            if (AdUtils.shouldShowAd(AdConfigCache.splashAdCache, getAdId(), config)) {
                ensureSkipClick();
            }
        }
        View adView = null;
        // Type 1 builds the video layout, 2 the single image, 3 the image row; any other value
        // gets the text fallback.
        switch (ksSplashAd.getMaterialType()) {
            case 1:
                adView = createVideoView(container, ksSplashAd);
                break;
            case 2:
                adView = createSingleImageView(container, ksSplashAd);
                break;
            case 3:
                adView = createThreeImageView(container, ksSplashAd);
                break;
            default:
                adView = createEmptyView(container);
        }
        // A view that already has a parent is rejected and null is returned.
        if (adView != null && adView.getParent() == null) {
            // Shakes the action button sideways. Each 200 ms cycle moves through -20, 0, 20 and 0
            // pixels. A repeat count of 8 gives nine plays, about 1.8 s, with every second play
            // reversed.
            View clickButton = adView.findViewById(R.id.ad_button);
            if (clickButton != null) {
                ObjectAnimator iconShakeAnimator = ObjectAnimator.ofFloat(
                        clickButton,
                        View.TRANSLATION_X,
                        -20, 0, 20, 0
                );
                iconShakeAnimator.setDuration(200);
                iconShakeAnimator.setRepeatCount(8);
                iconShakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
                iconShakeAnimator.start();
            }
            return adView;
        }
        return null;
    }

    /**
     * Finds the shared views of the splash layout by id. Ids the layout lacks stay null.
     * bindAdView null-checks h5Container, downloadContainer, appDescText and h5DescText, and uses
     * the other views directly.
     */
    public static class NativeViewHolder {
        public TextView descText;
        public ImageView logoImage;
        public TextView titleText;
        public Button downloadButton;
        public Button ctaButton;

        public ViewGroup adContainer;
        public ViewGroup h5Container;
        public ViewGroup downloadContainer;
        public TextView appDescText;
        public TextView h5DescText;

        public ImageView appLogoImage;
        public TextView appLabelText;


        public NativeViewHolder(View adView) {
            descText = adView.findViewById(R.id.text_desc);
            logoImage = adView.findViewById(R.id.img_logo);
            titleText = adView.findViewById(R.id.text_title);
            downloadButton = adView.findViewById(R.id.btn_download);
            ctaButton = adView.findViewById(R.id.btn_cta);

            adContainer = adView.findViewById(R.id.fl_ad);
            h5Container = adView.findViewById(R.id.ad_h5_container);
            downloadContainer = adView.findViewById(R.id.ad_download_container);
            appDescText = adView.findViewById(R.id.app_desc);
            h5DescText = adView.findViewById(R.id.h5_desc);
            appLogoImage = adView.findViewById(R.id.ad_applogo);
            appLabelText = adView.findViewById(R.id.ad_applabel);
        }
    }

    /**
     * videoFrame is the same fl_ad view as adContainer, typed as FrameLayout so the SDK video view
     * can be added to it.
     */
    public static class VideoViewHolder extends NativeViewHolder{
        public FrameLayout videoFrame;
        public VideoViewHolder(View adView) {
            super(adView);
            videoFrame = adView.findViewById(R.id.fl_ad);
        }

    }

    public static class TextViewHolder{
        public TextView textView;
        public TextViewHolder(View adView) {
            textView = adView.findViewById(R.id.tv);
        }

    }

    public static class SingleImageViewHolder extends NativeViewHolder{
        public ImageView singleImage;
        public SingleImageViewHolder(View adView) {
            super(adView);
            singleImage = adView.findViewById(R.id.iv_ad);
        }
    }

    /**
     * imagesGroup is the parent that createThreeImageView makes visible; the three images fill its
     * slots in list order.
     */
    public static class ImagesViewHolder extends NativeViewHolder{
        public ImageView leftImage;
        public ImageView midImage;
        public ImageView rightImage;
        public View imagesGroup;
        public ImagesViewHolder(View adView) {
            super(adView);
            leftImage = adView.findViewById(R.id.ad_image_left);
            midImage = adView.findViewById(R.id.ad_image_mid);
            rightImage = adView.findViewById(R.id.ad_image_right);
            imagesGroup = adView.findViewById(R.id.view_group_images);
        }
    }

    /**
     * Registers the root and both buttons as click targets with the SDK, then sets text and
     * visibility by interaction type. Type 1 shows the download block with the advertiser icon,
     * title and download button, and attaches the download listener. Type 2 shows the h5 block
     * with the action button and hides the icon. Other types keep the inflated state.
     */
    public final void bindAdView(ViewGroup root, NativeViewHolder holder, KsNativeAd ksNativeAd) {
        holder.appLabelText.setText(appName);
        holder.appLogoImage.setImageDrawable(appIcon);

        List<View> clickView = new ArrayList<>();
        clickView.add(root);
        clickView.add(holder.downloadButton);
        clickView.add(holder.ctaButton);
        ksNativeAd.registerViewForInteraction(root, clickView, new KsNativeAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                // Events that arrive before show stores an activity, or after it starts finishing,
                // report nothing. A click also makes skip clickable at once.
                if (activity == null || activity.isFinishing()) return;
                ensureSkipClick();
                reportClick();
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                if (activity == null || activity.isFinishing()) return;
                reportShow();
            }
            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener dialogInterface) {
                return false;
            }
        });

        holder.descText.setText(ksNativeAd.getAdDescription());

        ksNativeAd.getAppScore();
        ksNativeAd.getAppDownloadCountDes();

        switch (ksNativeAd.getInteractionType()) {
            case 1:
                if (TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) {
                    holder.logoImage.setVisibility(View.GONE);
                } else {
                    holder.logoImage.setVisibility(View.VISIBLE);
                    // Glide is not started for a finishing activity, but the icon view stays
                    // visible.
                    if (!activity.isFinishing()) {
                        Glide.with(activity).load(ksNativeAd.getAppIconUrl()).into(holder.logoImage);
                    }
                }
                holder.titleText.setText(ksNativeAd.getAppName());
                holder.descText.setText(ksNativeAd.getAdDescription());
                holder.downloadButton.setText(ksNativeAd.getActionDescription());
                if(holder.h5Container != null) {
                    holder.h5Container.setVisibility(View.GONE);
                }
                if(holder.downloadContainer != null) {
                    holder.downloadContainer.setVisibility(View.VISIBLE);
                }
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.ctaButton.setVisibility(View.GONE);
                if (holder.appDescText != null) {
                    holder.appDescText.setText(ksNativeAd.getAdDescription());
                }
                bindDownloadListener(holder, ksNativeAd);
                break;
            case 2:
                holder.descText.setText(ksNativeAd.getAdDescription());
                holder.ctaButton.setText(ksNativeAd.getActionDescription());
                holder.downloadButton.setVisibility(View.GONE);
                holder.ctaButton.setVisibility(View.VISIBLE);
                holder.logoImage.setVisibility(View.GONE);
                holder.adContainer.setVisibility(View.VISIBLE);
                if(holder.h5Container != null) {
                    holder.h5Container.setVisibility(View.VISIBLE);
                }
                if(holder.downloadContainer != null) {
                    holder.downloadContainer.setVisibility(View.GONE);
                }
                if (holder.h5DescText != null) {
                    holder.h5DescText.setText(ksNativeAd.getAdDescription());
                }
                break;
            default:
                break;

        }
    }

    /**
     * Mirrors download state on the download button. Idle and failure restore the ad's action
     * text, progress shows the value through ads_downloading, and finish and install switch to
     * fixed labels. Start, and progress 0, show a short toast. The listener holds this holder, so
     * it keeps updating the same button.
     */
    public final void bindDownloadListener(final NativeViewHolder holder, final KsNativeAd ksNativeAd) {
        ksNativeAd.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                holder.downloadButton.setText(ksNativeAd.getActionDescription());
            }

            @Override
            public void onDownloadStarted() {
                Toast.makeText(activity, "正在下载，请稍候。。。", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadFinished() {
                holder.downloadButton.setText("立即安装");
            }

            @Override
            public void onDownloadFailed() {
                holder.downloadButton.setText(ksNativeAd.getActionDescription());
            }

            @Override
            public void onInstalled() {
                holder.downloadButton.setText("立即打开");
            }

            @Override
            public void onProgressUpdate(int i) {
                if (i == 0) {
                    Toast.makeText(activity, "正在下载，请稍候。。。", Toast.LENGTH_SHORT).show();
                }
                holder.downloadButton.setText(AppProxy.getContext().getString(R.string.ads_downloading, i));
            }
        });
    }
}
