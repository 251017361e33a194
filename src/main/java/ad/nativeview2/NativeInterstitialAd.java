/*
 * Builds a native ad into a custom interstitial view, shown either inside the container or, for
 * the "ks_rwn" style, on a separate ActivityRewardNative screen with a reward countdown. The
 * constructor picks the layout and the pendingShow mode. attachTo calls createAdView, which
 * inflates that layout by material type and passes it to bindAdView; bindAdView fills in the
 * texts, registers clicks and stores the holder. countdownTask then ticks once a second from the
 * inherited priority counter, and the close label gets its listener only through bindClickListener
 * or when the reward countdown finishes.
 */
package ad.nativeview2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.privitro.zpinterstitialV2.ActivityRewardNative;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

import ads.config.AdConfigCache;
import ad.config.model.AdConfig;

    public class NativeInterstitialAd extends BaseInterstitialAd implements View.OnClickListener {

        /**
         * Layout inflated by all three create methods; it is fixed once in the constructor.
         */
        public int layoutRes;
        /**
         * Holder of the most recently bound view; it is null until bindAdView finishes, and
         * bindClickListener does nothing while it is null.
         */
        public BaseHolder holder;
        /**
         * Countdown label found in the shown view; countdownTask writes to it, so it must be set
         * before the first tick is posted.
         */
        public View closeView;
        public final KsNativeAd nativeAd;

        public NativeInterstitialAd(@NonNull String positionCode, @NonNull AdConfig adInfo, @NonNull KsNativeAd nativeAd) {
            super(positionCode, adInfo);
            this.nativeAd = nativeAd;
            // The style picks the mode: only "ks_rwn" sets pendingShow and the reward layout, and
            // every other style, listed or not, falls through to the interstitial layouts.
            switch (adInfo.getStyle()) {
                case "ks_rwn":
                    layoutRes = R.layout.ks_native_container_reward;
                    pendingShow = true;
                    break;
                case "ks_nc_fs":
                case "ks_nc_da1":
                default:
                    // The ten position codes listed here get the alternate interstitial layout;
                    // any other code, null included, gets the default one.
                    if (TextUtils.equals(positionCode, "PageInter") || TextUtils.equals(positionCode, "PageInter_1")
                            || TextUtils.equals(positionCode, "PageInter_2") || TextUtils.equals(positionCode, "Coin_PageInter")
                            || TextUtils.equals(positionCode, "PageInter_3") || TextUtils.equals(positionCode, "PageInter_4")
                            || TextUtils.equals(positionCode, "Coin_PageInter_Task") || TextUtils.equals(positionCode, "Coin_PageInter_Envelopes")
                            || TextUtils.equals(positionCode, "Coin_PageInter_Ball")
                            || TextUtils.equals(positionCode, "HomeInter01")
                    ) {
                        layoutRes = R.layout.ks_native_custom_interstitial_o;
                    } else {
                        layoutRes = R.layout.ks_native_custom_interstitial;
                    }
                    break;
            }
        }

        @Override
        public void onClick(View view) {
            // Zeroing the counter first means a tick that is still posted will decrement it to -1,
            // enter the priority <= 0 branch and stop reposting, even when the early return below
            // skips the close.
            priority = 0;
            if (activity == null || activity.isFinishing()) {
                return;
            }
            notifyClosed();
            // The reward screen is closed in both modes, not only in reward mode.
            ActivityRewardNative.close();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        public boolean clickBound;
        /**
         * clickBound makes this one-shot: the first call that finds a holder wires the holder's
         * close view to onClick and later calls change nothing. Calls made before holder is set
         * leave clickBound false, so a later call can still bind.
         */
        public final void bindClickListener() {
            if (!clickBound && holder != null) {
                clickBound = true;
                holder.closeView.setOnClickListener(this);
            }
        }

        @Override
        public boolean attachTo(@Nullable Activity activity, @NonNull ViewGroup container) {
            if (!ensureNetwork()) {
                return false;
            }
            if (!super.attachTo(activity, container)) {
                return false;
            }

            // createAdView returns null for an unknown material type or a view that already has a
            // parent; in that case nothing is shown.
            View adView = createAdView(nativeAd);
            if (adView == null) {
                return false;
            }
            // In reward mode the view is not put in the container; it is kept in cachedView,
            // ActivityRewardNative is started, and the countdown runs from 15 with the reward
            // wording.
            if (pendingShow) {
                cachedView = adView;
                shown = true;
                // 获取 close 按钮
                closeView = adView.findViewById(R.id.iv_close);
                Intent intent = new Intent(AppProxy.getContext(), ActivityRewardNative.class);
                activity.startActivity(intent);
                ((TextView) closeView).setText(AppProxy.getContext().getString(
                        R.string.click_to_close_timer_reward, priority));

                //关闭按钮倒计时
                priority = 15;
                closeView.setVisibility(View.VISIBLE);
                // countdownTask reads closeView, so the label is looked up before the first tick
                // is posted one second later.
                closeView.postDelayed(countdownTask, 1000);
            } else if (this.container != null && adView != null) {
                this.container.setVisibility(View.VISIBLE);
                this.container.removeAllViews();
                // Existing children are cleared so that the container holds only this ad view.
                this.container.addView(adView);
                // 获取 close 按钮
                closeView = this.container.findViewById(R.id.iv_close);

                ((TextView) closeView).setText(AppProxy.getContext().getString(
                        R.string.click_to_close_timer, priority));

                closeView.setVisibility(View.VISIBLE);
                closeView.postDelayed(countdownTask, 1000);

                shown = true;
            } else {
                return false;
            }
            return true;
        }

    /**
     * Only the first image in the list is used; a null or empty list returns the bound view with
     * the image view as inflated.
     */
    public View createImageAd(ViewGroup container, KsNativeAd adInfo) {
        View adView = LayoutInflater.from(activity).inflate(layoutRes, container, false);
        ImageHolder vh = new ImageHolder(adView);
        bindAdView((ViewGroup) adView, vh, adInfo);
        if (adInfo.getImageList() == null || adInfo.getImageList().isEmpty()) {
            return adView;
        }
        KsImage imageInfo = adInfo.getImageList().get(0);
        // The image view is made visible before the image's validity is checked, so an invalid
        // first image leaves it visible without content; loading is skipped while the activity is
        // finishing.
        vh.imageView.setVisibility(View.VISIBLE);
        if (imageInfo != null && imageInfo.isValid() && !activity.isFinishing()) {
            Glide.with(activity).load(imageInfo.getImageUrl()).into(vh.imageView);
        }

        return adView;
    }

    /**
     * Binds the common views, then places the SDK video view in the holder's fl_ad container, with
     * sound off and dataFlowAutoStart enabled.
     */
    public View createVideoAd(ViewGroup container, KsNativeAd adInfo) {
        View adView = LayoutInflater.from(activity).inflate(layoutRes, container, false);
        VideoHolder vh = new VideoHolder(adView);
        bindAdView((ViewGroup) adView, vh, adInfo);
        adInfo.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onVideoPlayComplete() {
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                // A playback error expires the ad, while start and completion events are ignored.
                expire();
            }
        });
        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .dataFlowAutoStart(true)
                .build();
        View videoView = adInfo.getVideoView(activity.getApplicationContext(), config);
        // A video view that already has a parent is not added, because Android's addView throws
        // for a child that has one; the layout then keeps its inflated content.
        if (videoView != null && videoView.getParent() == null) {
            vh.videoContainer.removeAllViews();
            vh.videoContainer.addView(videoView);
        }
        return adView;
    }

    /**
     * Dispatches on material type; any other type leaves adView null, so the method returns null
     * and attachTo returns false.
     */
    public View createAdView(KsNativeAd adInfo) {
        int adMaterialType = adInfo.getMaterialType();


        View adView = null;
        // 1: video, 2: single image, 3: image group
        switch (adMaterialType) {
            case 1:
                adView =
                        createVideoAd(container, adInfo);
                break;
            case 2:
                adView =
                        createImageAd(container, adInfo);
                break;
            case 3:
                adView =
                        createImagesAd(container, adInfo);
                break;
            default:
                break;
        }
        // A view that already has a parent cannot be added to the container, so it is rejected
        // too; inflating with attachToRoot false normally leaves it without a parent.
        if (adView == null || adView.getParent() != null) {
            return null;
        }
        View adButton = adView.findViewById(R.id.ad_button);
        // Worked numbers: keyframes -20, 0, 20, 0 px over 200 ms, played once plus 8 repeats, so
        // nine plays take about 1.8 s, with every other play reversed. A hidden or missing button
        // gets no animation.
        if (adButton != null && adButton.getVisibility() == View.VISIBLE) {
            ObjectAnimator objectAnimator = ObjectAnimator.
                    ofFloat(adButton, View.TRANSLATION_X, -20, 0, 20, 0)
                    .setDuration(200);
            objectAnimator.setRepeatCount(8);
            objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
            objectAnimator.start();
        }

        return adView;
    }

    /**
     * Image i goes to the left, middle or right slot for indices 0, 1 and 2. Later images and null
     * or invalid entries are skipped, and the image group is made visible even when the list is
     * empty.
     */
    public View createImagesAd(ViewGroup container, KsNativeAd adInfo) {
        View adView = LayoutInflater.from(activity).inflate(layoutRes, container, false);

        ThreeImageHolder vh = new ThreeImageHolder(adView);
        // 绑定快手广告
        bindAdView((ViewGroup) adView, vh, adInfo);
        vh.imageGroup.setVisibility(View.VISIBLE);

        List<KsImage> imageList = adInfo.getImageList();
        if (imageList == null || imageList.isEmpty()) {

            return adView;
        }

        for (int i = 0; i < imageList.size(); i++) {
            KsImage image = adInfo.getImageList().get(i);
            if (image != null && image.isValid()) {
                // The finishing check sits inside the loop, so a finishing activity skips each
                // load rather than ending the loop.
                if (activity.isFinishing()) {
                    continue;
                }
                if (i == 0) {
                    Glide.with(activity).load(image.getImageUrl()).into(vh.imageLeft);
                } else if (i == 1) {
                    Glide.with(activity).load(image.getImageUrl()).into(vh.imageMid);
                } else if (i == 2) {
                    Glide.with(activity).load(image.getImageUrl()).into(vh.imageRight);
                }
            }
        }
        return adView;
    }

    /**
     * Looks up every view a layout variant may carry; findViewById returns null for ids the layout
     * lacks. bindAdView null-checks only the h5 container, the download container and their two
     * text views, so the other views must exist in each layout used.
     */
    public static class BaseHolder {
        public TextView titleText;
        public TextView descText;
        public ImageView logoImage;
        public Button downloadButton;
        public Button ctaButton;
        public ViewGroup adContainer;
        public View closeView;
        public ViewGroup h5Container;
        public ViewGroup downloadContainer;
        public TextView h5DescText;
        public TextView appDescText;

        public BaseHolder(View adView) {
            descText = adView.findViewById(R.id.text_desc);
            logoImage = adView.findViewById(R.id.img_logo);
            titleText = adView.findViewById(R.id.text_title);
            downloadButton = adView.findViewById(R.id.btn_download);
            ctaButton = adView.findViewById(R.id.btn_cta);
            adContainer = adView.findViewById(R.id.fl_ad);
            // Uses the same id as the label attachTo looks up, so bindClickListener and
            // countdownTask act on the close label.
            closeView = adView.findViewById(R.id.iv_close);

            h5Container = adView.findViewById(R.id.ad_h5_container);
            downloadContainer = adView.findViewById(R.id.ad_download_container);
            appDescText = adView.findViewById(R.id.app_desc);
            h5DescText = adView.findViewById(R.id.h5_desc);
        }
    }

    public static class ImageHolder extends BaseHolder {
        public ImageView imageView;

        public ImageHolder(View adView) {
            super(adView);
            imageView = adView.findViewById(R.id.iv_ad);
        }
    }

    public static class ThreeImageHolder extends BaseHolder {
        public ImageView imageLeft;
        public ImageView imageMid;
        public ImageView imageRight;
        public View imageGroup;

        public ThreeImageHolder(View adView) {
            super(adView);
            imageLeft = adView.findViewById(R.id.ad_image_left);
            imageMid = adView.findViewById(R.id.ad_image_mid);
            imageRight = adView.findViewById(R.id.ad_image_right);
            imageGroup = adView.findViewById(R.id.view_group_images);
        }
    }

    public static class VideoHolder extends BaseHolder {
        public FrameLayout videoContainer;

        public VideoHolder(View adView) {
            super(adView);
            // Uses the same id as adContainer, so the video view lands in the container that
            // bindAdView shows or hides.
            videoContainer = adView.findViewById(R.id.fl_ad);
        }
    }

    /**
     * Registers the root view, the download button and the CTA button as click views with the SDK,
     * then fills in the texts by interaction type, then stores the holder. This order matters
     * because bindClickListener needs holder to be set.
     */
    public final void bindAdView(ViewGroup containerView, BaseHolder vh, KsNativeAd descData) {
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(containerView);
        clickViewList.add(vh.downloadButton);
        clickViewList.add(vh.ctaButton);
        descData.registerViewForInteraction(containerView, clickViewList,
                new KsNativeAd.AdInteractionListener() {
                    @Override
                    public boolean handleDownloadDialog(DialogInterface.OnClickListener dialogOnClickListener) {
                        return false;
                    }

                    @Override
                    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                        // Events that arrive after the activity is gone or finishing are dropped
                        // without any notification.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        // In interstitial mode a click on the ad enables the close label at once;
                        // in reward mode the listener waits for the countdown to end.
                        if (!pendingShow) {
                            bindClickListener();
                        }
                        notifyClicked();
                    }

                    @Override
                    public void onAdShow(KsNativeAd ksNativeAd) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        // Each show event reports rewarded, and in interstitial mode it also calls
                        // notifyVideoSkipped.
                        notifyRewarded();
                        if (!pendingShow){
                            notifyVideoSkipped();
                        }

                    }
                });

        vh.descText.setText(descData.getAdDescription());
        descData.getAppScore();
        descData.getAppDownloadCountDes();

        // Type 2 shows the CTA button and the h5 views and hides the logo and the download views.
        // Type 1 shows the app icon when its URL is not empty, shows the download views and
        // button, and attaches the download listener. Any other type keeps the inflated state,
        // apart from the description set above.
        switch (descData.getInteractionType()) {
            case 2: {
                vh.descText.setText(descData.getAdDescription());
                vh.ctaButton.setText(descData.getActionDescription());
                vh.downloadButton.setVisibility(View.GONE);
                vh.ctaButton.setVisibility(View.VISIBLE);

                vh.logoImage.setVisibility(View.GONE);
                vh.adContainer.setVisibility(View.VISIBLE);
                if (vh.h5Container != null) {
                    vh.h5Container.setVisibility(View.VISIBLE);
                }
                if (vh.downloadContainer != null) {
                    vh.downloadContainer.setVisibility(View.GONE);
                }
                if (vh.h5DescText != null) {
                    vh.h5DescText.setText(descData.getAdDescription());
                }

                break;
            }
            case 1: {
                if (TextUtils.isEmpty(descData.getAppIconUrl())) {
                    vh.logoImage.setVisibility(View.GONE);
                } else {
                    vh.logoImage.setVisibility(View.VISIBLE);
                    if (!activity.isFinishing()) {
                        Glide.with(activity).load(descData.getAppIconUrl()).into(vh.logoImage);
                    }
                }
                vh.titleText.setText(descData.getAppName());
                vh.descText.setText(descData.getAdDescription());
                vh.downloadButton.setText(descData.getActionDescription());
                if (vh.h5Container != null) {
                    vh.h5Container.setVisibility(View.GONE);
                }
                if (vh.downloadContainer != null) {
                    vh.downloadContainer.setVisibility(View.VISIBLE);
                }

                vh.downloadButton.setVisibility(View.VISIBLE);
                vh.ctaButton.setVisibility(View.GONE);

                if (vh.appDescText != null) {
                    vh.appDescText.setText(descData.getAdDescription());
                }
                bindDownloadListener(vh, descData);
                break;
            }
        }

        // holder is set before the check below so that bindClickListener finds it. The listener is
        // bound up front only in interstitial mode, and only when AdUtils.shouldShowAd returns
        // true for this position in the interstitial cache.
        holder = vh;
        if (!pendingShow && AdUtils.shouldShowAd(AdConfigCache.interstitialAdCache, getPositionTag(), adInfo)) {
            bindClickListener();
        }
    }

    /**
     * Mirrors download progress on the holder's download button. Idle and failure restore the
     * action text, progress shows the percentage string, and finish and install set fixed labels.
     */
    public final void bindDownloadListener(BaseHolder vh, KsNativeAd descData) {
        descData.setDownloadListener(new KsAppDownloadListener() {

            @Override
            public void onIdle() {
                vh.downloadButton.setText(descData.getActionDescription());
            }

            @Override
            public void onProgressUpdate(int i) {
                // A progress of 0 shows the same toast as onDownloadStarted, and every update
                // rewrites the label with the percentage.
                if (i == 0) {
                    Toast.makeText(activity, "正在下载，请稍候。。。", Toast.LENGTH_SHORT).show();
                }
                vh.downloadButton.setText(AppProxy.getContext().getString(R.string.ads_downloading, i));
            }

            @Override
            public void onDownloadStarted() {
                Toast.makeText(activity, "正在下载，请稍候。。。", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadFinished() {
                vh.downloadButton.setText("立即安装");
            }

            @Override
            public void onDownloadFailed() {
                vh.downloadButton.setText(descData.getActionDescription());
            }

            @Override
            public void onInstalled() {
                vh.downloadButton.setText("立即打开");
            }
        });
    }

    /**
     * Each tick decrements priority, chooses the label text for the current mode, and then either
     * stops or reposts itself one second later.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            priority--;
            ((TextView) closeView).setText(
                    AppProxy.getContext().getString(R.string.click_to_close_timer, priority));
            // Interstitial mode binds the close listener once the counter drops below 2, so from a
            // start of 5 the label becomes clickable on the tick that reaches 1.
            if (priority < 2 && !pendingShow) {
                bindClickListener();
            }
            // Reward example from 15: ticks 14 down to 4 show the reward timer, 3, 2 and 1 show
            // the get-reward text, and 0 falls through to the close text below.
            if (pendingShow) {
                // A loadState above 6 triggers notifyVideoSkipped at most once while dismissed is
                // false, even before the countdown ends.
                if (loadState > 6 && !dismissed) {
                    dismissed = true;
                    notifyVideoSkipped();
                }
                // 文案修改
                if (priority < 4 && priority > 0) {
                    ((TextView) closeView).setText(
                            AppProxy.getContext().getString(R.string.click_to_get_reward));
                } else {
                    ((TextView) closeView).setText(
                            AppProxy.getContext().getString(R.string.click_to_close_timer_reward, priority));
                }
            } else {
                ((TextView) closeView).setText(
                        AppProxy.getContext().getString(R.string.click_to_close_timer, priority));
            }

            // Reaching 0 or below stops the ticks; in reward mode this is where notifyVideoSkipped
            // is called and the close label gets its click listener.
            if (priority <= 0) {
                ((TextView) closeView).setText(R.string.click_to_close);
                closeView.removeCallbacks(countdownTask);
                if (pendingShow) {
                    notifyVideoSkipped();
                    // 激励自动绑定事件
                    closeView.setOnClickListener(NativeInterstitialAd.this);
                }
            } else {
                closeView.postDelayed(countdownTask, 1000);
            }
        }
    };
}
