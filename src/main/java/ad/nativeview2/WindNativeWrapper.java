/*
 * Renders a native ad's data into a layout of its own and adds a close countdown. attachTo checks
 * the network and the base state and stores the activity. It then wraps the ad in a
 * WindNativeAdContainer and connects it through NativeAdRender, which inflates the layout, fills
 * in text and images or video, and registers the click areas. Events from the render reach an
 * inner listener: an error expires the wrapper, exposure calls notifyRewarded, and a click binds
 * the close label and calls notifyClicked. The close label counts down on the base field priority.
 * It becomes clickable right away if AdUtils.shouldShowAd allows it, otherwise after an ad click
 * or once the count drops below 2.
 */
package ad.nativeview2;

import android.app.Activity;
import android.content.Context;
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
import com.privitro.zpinterstitialV2.ActivityRewardNative;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdContainer;
import com.sigmob.windad.natives.WindNativeAdRender;

import java.util.ArrayList;
import java.util.List;

import ads.config.AdConfigCache;
import ad.config.model.AdConfig;

public class WindNativeWrapper extends BaseInterstitialAd implements View.OnClickListener {

    /**
     * Cleared by onDestroy, after which attachTo returns false.
     */
    public NativeADData nativeAd;
    /**
     * Set in attachTo; onClick only closes while this activity exists and is not finishing.
     */
    public Activity activity3;
    /**
     * Guards bindCloseClick so the click listener is set at most once.
     */
    public boolean clickBound;

    /**
     * The close label, found by the id iv_close. It is null when the host has no such view, and
     * then neither the countdown nor the close binding happens.
     */
    public TextView countdownView;


    public WindNativeWrapper(@NonNull String positionTag, @NonNull AdConfig adInfo, @NonNull NativeADData nativeADData) {
        super(positionTag, adInfo);
        this.nativeAd = nativeADData;
    }

    /**
     * One tick a second. Starting with priority at 3, the first tick shows 2. The second tick
     * shows 1 and, since 1 is below 2, binds the close click. The third tick shows the plain close
     * text and stops reposting. The task is only ever posted when countdownView is non-null.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            priority--;
            countdownView.setText(AppProxy.getAppContext().getString(R.string.click_to_close_timer, priority));
            if (priority < 2) {
                bindCloseClick();
            }
            countdownView.setText(AppProxy.getAppContext().getString(R.string.click_to_close_timer, priority));
            if (priority <= 0) {
                countdownView.setText(R.string.click_to_close);
                countdownView.removeCallbacks(countdownTask);
            } else {
                countdownView.postDelayed(countdownTask, 1000);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Zeroing the count makes any pending tick drop priority to -1, show the plain close text
        // and stop reposting.
        priority = 0;
        // With a missing or finishing activity the click does nothing beyond the reset above.
        if (activity3 != null && !activity3.isFinishing()) {
            notifyClosed();
            ActivityRewardNative.finishInstance();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }


    /**
     * Shows the starting count and schedules the first tick one second later; it does nothing when
     * there is no close label.
     */
    public final void startCountdown() {
        //倒计时
        if (countdownView != null) {
            countdownView.setText(AppProxy.getAppContext().getString(R.string.click_to_close_timer, priority));
            countdownView.setVisibility(View.VISIBLE);
            countdownView.postDelayed(countdownTask, 1000);


            // When AdUtils.shouldShowAd returns true for the cached interstitial settings, the
            // label can be clicked from the start instead of after the count.
            if (AdUtils.shouldShowAd(AdConfigCache.interstitialAdCache, getPositionTag(), adInfo)) {
                bindCloseClick();
            }
        }
    }


    /**
     * Called from startCountdown, from each countdown tick and from the ad click callback; the
     * null test covers any call before the label has been found.
     */
    public final void bindCloseClick() {
        if (!clickBound && countdownView != null) {
            //绑定点击关闭事件
            clickBound = true;
            countdownView.setOnClickListener(this);
        }
    }

    @Override
    public boolean attachTo(@Nullable Activity context3, @NonNull ViewGroup viewGourp) {
        if (!ensureNetwork()) {
            return false;
        }

        if (!super.attachTo(context3, viewGourp)) {
            return false;
        }

        activity3 = context3;

        if (nativeAd == null) {
            return false;
        }

        // The SDK container receives the rendered layout, and it is the container, not the layout,
        // that becomes the host's child.
        WindNativeAdContainer nativeAdContainer = new WindNativeAdContainer(context3);

        // The render gets the ad type from adInfo as its layout tag, and this listener for error,
        // click and exposure events.
        nativeAd.connectAdToView(context3, nativeAdContainer,
                new NativeAdRender(adInfo.getAdType(), new NativeADEventListener() {
                    @Override
                    public void onADError(WindAdError windAdError) {
                        expire();
                    }

                    @Override
                    public void onADClicked() {
                        bindCloseClick();
                        notifyClicked();
                    }

                    @Override
                    public void onADExposed() {
                        notifyRewarded();
                    }

                    @Override
                    public void onADStatusChanged(String s) {

                    }
                })
        );

        viewGourp.setVisibility(View.VISIBLE);
        viewGourp.removeAllViews();
        viewGourp.addView(nativeAdContainer);

        // Looked up in the host after addView, so the search covers the host and everything now
        // under it.
        countdownView = viewGourp.findViewById(R.id.iv_close);

        startCountdown();

        shown = true;
        return true;
    }

    /**
     * Builds and fills the ad layout for the SDK. renderAdView uses the context that createView
     * stores, and setCtaText relies on downloadButton, which only renderAdView assigns.
     */
    public static class NativeAdRender implements WindNativeAdRender<NativeADData> {
        public NativeADEventListener listener;
        public Context context;
        public View containerView;
        public View customContainer;
        public String adTag;

        public Button downloadButton;
        public FrameLayout imageGroup, adFrame;
        public ImageView leftImage, midImage, rightImage;
        public TextView descView;
        public ImageView posterView;
        public TextView titleView;
        public ImageView logoView;

        public NativeAdRender(String tag, NativeADEventListener listener) {
            this.adTag = tag;
            this.listener = listener;
        }

        @Override
        public View createView(Context context, int layoutResId) {
            this.context = context;
            // The layout is inflated once per render instance and then reused; the layoutResId
            // argument is not used.
            if (containerView == null) {
                switch (adTag) {
                    //该标签与其他标签共用同一布局
                    case "sig_s_nc":
                    default:
                        containerView = LayoutInflater.from(context).inflate(R.layout.sig_native_custom_container_interstitial_o, null);
                        break;
                }
            }
            //解绑父 ViewGroup.removeView
            if (containerView != null && containerView.getParent() != null) {
                ((ViewGroup) containerView.getParent()).removeView(containerView);
            }
            // A cached view may still sit in a parent from an earlier render; it is detached above
            // because Android's addView rejects a view that already has a parent.
            return containerView;
        }

        @Override
        public void renderAdView(View rootView, NativeADData nativeADData) {

            //图标
            logoView = rootView.findViewById(R.id.img_logo);
            ImageView channelLogoView = rootView.findViewById(R.id.channel_ad_logo);

            //文案
            customContainer = rootView.findViewById(R.id.custom_container);
            descView = rootView.findViewById(R.id.text_desc);

            //平台视频部分
            adFrame = rootView.findViewById(R.id.fl_ad);

            //平台图片部分
            posterView = rootView.findViewById(R.id.img_poster);
            imageGroup = rootView.findViewById(R.id.view_group_images);
            leftImage = rootView.findViewById(R.id.ad_image_left);
            midImage = rootView.findViewById(R.id.ad_image_mid);
            rightImage = rootView.findViewById(R.id.ad_image_right);

            titleView = rootView.findViewById(R.id.text_title);
            downloadButton = rootView.findViewById(R.id.btn_download);

            // Without an icon URL the logo is hidden; otherwise Glide loads the icon into it.
            if (!TextUtils.isEmpty(nativeADData.getIconUrl())) {
                logoView.setVisibility(View.VISIBLE);
                Glide.with(rootView.getContext()).load(nativeADData.getIconUrl()).into(logoView);
            } else {
                logoView.setVisibility(View.GONE);
            }

            // The title and the description each fall back to fixed text when they are empty.
            if (!TextUtils.isEmpty(nativeADData.getTitle())) {
                titleView.setText(nativeADData.getTitle());
            } else {
                titleView.setText("点开有惊喜");
            }

            if (!TextUtils.isEmpty(nativeADData.getDesc())) {
                descView.setText(nativeADData.getDesc());
            } else {
                descView.setText("听说点开它的人都交了好运!");
            }

            // clickViews and creativeViews start with the same views; depending on the pattern,
            // clickViews also gets the poster or the image group below.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(rootView); //整个原生模板的根布局
            clickViews.add(logoView);  //图标
            clickViews.add(downloadButton); //下载按钮
            clickViews.add(titleView); //文字
            clickViews.add(descView); //描述
            clickViews.add(customContainer); //自定义按钮的容器
            clickViews.add(rootView.findViewById(R.id.view_top_space)); //顶部空白
            clickViews.add(rootView.findViewById(R.id.view_bottom_space)); //底部空白
            List<View> creativeViews = new ArrayList<>();  //拥有创意点击功能的布局列表
            creativeViews.add(downloadButton);
            creativeViews.add(logoView);
            creativeViews.add(titleView);
            creativeViews.add(descView);
            creativeViews.add(customContainer);
            creativeViews.add(rootView);
            creativeViews.add(rootView.findViewById(R.id.view_top_space)); //顶部空白
            creativeViews.add(rootView.findViewById(R.id.view_bottom_space)); //底部空白

            List<ImageView> bindImageViews = new ArrayList<>();

            // Pattern 1 or 2 shows only the poster and binds it as the single image. Pattern 3
            // shows the three-image group. Pattern 4 passes through the switch and gets the video
            // frame further down. Any other value changes no visibility and binds no media.
            int patternType = nativeADData.getAdPatternType();
            switch (patternType) {
                case 1:
                case 2:
                    posterView.setVisibility(View.VISIBLE);
                    imageGroup.setVisibility(View.GONE);
                    adFrame.setVisibility(View.GONE);
                    clickViews.add(posterView);
                    bindImageViews.add(posterView);
                    break;
                case 4:
                    break;
                case 3:
                    imageGroup.setVisibility(View.VISIBLE);
                    posterView.setVisibility(View.GONE);
                    adFrame.setVisibility(View.GONE);
                    clickViews.add(imageGroup);
                    bindImageViews.add(leftImage);
                    bindImageViews.add(midImage);
                    bindImageViews.add(rightImage);
                    break;
            }

            // SDK events are forwarded to the wrapper's listener, and a status change also
            // refreshes the button text.
            nativeADData.bindViewForInteraction(context, rootView, clickViews, creativeViews, null,
                    new NativeADEventListener() {
                        @Override
                        public void onADError(WindAdError windAdError) {
                            listener.onADError(windAdError);
                        }

                        @Override
                        public void onADClicked() {
                            listener.onADClicked();
                        }

                        @Override
                        public void onADExposed() {
                            listener.onADExposed();
                        }

                        @Override
                        public void onADStatusChanged(String status) {
                            listener.onADStatusChanged(status);
                            setCtaText(status);
                        }
                    });

            // A non-empty list means pattern 1, 2 or 3, so the video branch only runs for pattern
            // 4.
            if (!bindImageViews.isEmpty()) {
                nativeADData.bindImageViews(context, bindImageViews, 0);
            } else if (patternType == 4) {
                posterView.setVisibility(View.GONE);
                imageGroup.setVisibility(View.GONE);
                adFrame.setVisibility(View.VISIBLE);
                nativeADData.bindMediaView(context, adFrame, new NativeADData.NativeADMediaListener() {
                    @Override
                    public void onVideoLoad() {
                    }

                    @Override
                    public void onVideoError(WindAdError windAdError) {
                    }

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
                });
            }
            // The first button text comes from the ad; later status changes can replace it.
            setCtaText(nativeADData.getCTAText());  //设置按钮显示的文案
        }

        /**
         * An empty text hides the button with INVISIBLE rather than GONE, so it keeps its space in
         * the layout. This must run after renderAdView, since downloadButton is assigned there.
         */
        public final void setCtaText(String ctaText) {
            if (!TextUtils.isEmpty(ctaText)) {
                downloadButton.setText(ctaText);
                downloadButton.setVisibility(View.VISIBLE);
            } else {
                downloadButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
