/*
 * Shows a native ad that this code lays out itself. show2 wraps the loaded ad data in an SDK
 * container and hands it a render that inflates a layout chosen by ad slot, fills it from the ad
 * data, and then becomes the caller's only child view. Events come back through two layers: the
 * listener bound in renderAdView forwards each one to the listener built in show2, which maps it
 * onto the AbstractAd callbacks. releaseAd destroys the ad data and clears it, so later show2
 * calls return false.
 */
package ad.mediation.nativeview;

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
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdContainer;
import com.sigmob.windad.natives.WindNativeAdRender;

import java.util.ArrayList;
import java.util.List;

import ad.config.model.AdConfig;
import ad.nativeview.AbstractAd;

public class SigmobNativeAd extends AbstractAd {

    public NativeADData adData;

    public SigmobNativeAd(@NonNull String nativeAdPointId, @NonNull AdConfig adConfig , @NonNull NativeADData adData) {
        super(nativeAdPointId, adConfig);
        this.adData = adData;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup container) {
        if (!checkAdAllowed()) {
            return false;
        }

        if (!super.show2(activity, container)) {
            return false;
        }

        if (adData == null) {
            return false;
        }

        // The SDK container is built from the activity and ends up as the only child of the
        // caller's container, because removeAllViews runs just before it is added.
        WindNativeAdContainer adContainer = new WindNativeAdContainer(activity);
        // Maps SDK events onto the base class: exposure calls notifyAdShown, a click calls
        // reportExposure, and an error calls notifyAdFailed. Status changes are ignored here
        // because the render updates its button text from them itself.
        WindNativeAdRender render = new SigmobNativeRender(adConfig.getAdSlot(), new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyAdShown();
            }

            @Override
            public void onADClicked() {
                // 广告点击
                reportExposure();
            }

            @Override
            public void onADStatusChanged(String s) {

            }

            @Override
            public void onADError(WindAdError windAdError) {
                notifyAdFailed();
            }
        });
        // Links the ad data, the SDK container and the render; createView and renderAdView are the
        // WindNativeAdRender callbacks that build and fill the ad view.
        adData.connectAdToView(activity, adContainer, render);
        // Picking any dislike reason calls notifyAdLoaded, the same reaction the ByteDance
        // wrappers give; showing or cancelling the dislike dialog does nothing.
        adData.setDislikeInteractionCallback(activity, new NativeADData.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                notifyAdLoaded();
            }

            @Override
            public void onCancel() {

            }
        });
        container.removeAllViews();
        container.addView(adContainer);
        rendering = true;
        return true;
    }

    @Override
    public void releaseAd() {
        if (adData != null) {
            adData.destroy();
            adData = null;
        }
    }

    /**
     * Render given to the SDK. It keeps references to the inflated layout's child views so
     * setCtaText can update the call-to-action button later, when status changes arrive.
     */
    public static class SigmobNativeRender implements WindNativeAdRender<NativeADData> {

        public Context mContext;
        public String adSlot;
        public ImageView logoView, closeView;
        public TextView descView;
        public FrameLayout adFrame;
        public ImageView singleImageView;
        public FrameLayout imagesGroup;
        public ImageView leftImageView;
        public ImageView midImageView;
        public ImageView rightImageView;
        public TextView titleView;
        public Button ctaButton;
        public View rootView, wrapperView;
        /**
         * Listener from show2. It receives every exposure, click, status and error event after the
         * SDK reports it to the listener bound in renderAdView.
         */
        public NativeADEventListener eventListener;

        public SigmobNativeRender(String adSlot, NativeADEventListener eventListener) {
            this.adSlot = adSlot;
            this.eventListener = eventListener;
        }

        /**
         * Inflates at most once per render and then reuses rootView. The layout is chosen by
         * adSlot: sig_bn_150 gives the banner layout and sig_nc_d the custom layout. For any other
         * slot rootView stays null and null is returned.
         */
        @Override
        public View createView(Context context, int adPatternType) {
            mContext = context;

            if (rootView == null){
                switch (adSlot){
                    case "sig_bn_150":
                        rootView = LayoutInflater.from(context).inflate(R.layout.sig_view_main_banner_150, null);
                        break;
                    case "sig_nc_d":
                        rootView = LayoutInflater.from(context).inflate(R.layout.sig_native_custom_view_done, null);
                        break;
                }
            }

            // A reused rootView may still sit in an earlier parent, and ViewGroup.addView throws
            // for a child that already has a parent, so it is detached first.
            if (rootView != null && rootView.getParent() != null){
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            }
            return rootView;
        }

        @Override
        public void renderAdView(View adView, NativeADData adData) {
            // Only ll_text_wrapper and fl_btn_wrapper are treated as optional below; the other
            // views are used directly, so the inflated layout needs all of these ids.
            logoView = adView.findViewById(R.id.img_logo);
            ImageView channelAdLogoView = adView.findViewById(R.id.channel_ad_logo);
            closeView = adView.findViewById(R.id.iv_close);
            wrapperView = adView.findViewById(R.id.fl_ad_wrapper);
            descView = adView.findViewById(R.id.text_desc);
            adFrame = adView.findViewById(R.id.fl_ad);
            singleImageView = adView.findViewById(R.id.iv_ad);
            imagesGroup = adView.findViewById(R.id.view_group_images);
            leftImageView = adView.findViewById(R.id.ad_image_left);
            midImageView = adView.findViewById(R.id.ad_image_mid);
            rightImageView = adView.findViewById(R.id.ad_image_right);
            titleView = adView.findViewById(R.id.text_title);
            ctaButton = adView.findViewById(R.id.btn_cta);

            // The icon loads asynchronously through Glide; with no icon URL the logo view is
            // hidden instead of being left blank.
            if (!TextUtils.isEmpty(adData.getIconUrl())) {
                logoView.setVisibility(View.VISIBLE);
                Glide.with(adView.getContext()).load(adData.getIconUrl()).into(logoView);
            }else {
                logoView.setVisibility(View.GONE);
            }
            // An empty title or description is replaced by fixed text, so neither text line is
            // ever shown empty.
            if (!TextUtils.isEmpty(adData.getTitle())){
                titleView.setText(adData.getTitle());
            }else {
                titleView.setText("点开有惊喜");
            }
            if (!TextUtils.isEmpty(adData.getDesc())){
                descView.setText(adData.getDesc());
            }else {
                descView.setText("听说点开它的人都交了好运!");
            }

            // clickViews are the views registered for ad clicks. The root, logo, button, text and
            // wrapper views are added every time, the two optional wrappers only when the layout
            // contains them.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(adView);
            clickViews.add(logoView);
            clickViews.add(ctaButton);
            clickViews.add(titleView);
            clickViews.add(descView);
            clickViews.add(wrapperView);
            View llTextWrapper = adView.findViewById(R.id.ll_text_wrapper);
            if (llTextWrapper != null){
                clickViews.add(llTextWrapper);
            }
            View flBtnWrapper = adView.findViewById(R.id.fl_btn_wrapper);
            if (flBtnWrapper != null){
                clickViews.add(flBtnWrapper);
            }
            View customContainer = adView.findViewById(R.id.custom_container);
            clickViews.add(customContainer);

            // creativeViews holds the same core views as clickViews and is passed to
            // bindViewForInteraction as a separate list.
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(ctaButton);
            creativeViews.add(logoView);
            creativeViews.add(titleView);
            creativeViews.add(descView);
            creativeViews.add(wrapperView);
            creativeViews.add(adView);
            if (llTextWrapper != null){
                creativeViews.add(llTextWrapper);
            }
            if (flBtnWrapper != null){
                creativeViews.add(flBtnWrapper);
            }
            clickViews.add(customContainer);


            List<ImageView> imageViews = new ArrayList<>();
            // 1、2 为单图，3 为三图，4 为视频
            int adPatternType = adData.getAdPatternType();
            // Patterns 1 and 2 show the single image, and pattern 3 shows the three-image group;
            // each hides the other image view and the video frame. For example, pattern 3 makes
            // imageViews [left, mid, right] and adds imagesGroup to clickViews. Any other value
            // leaves imageViews empty.
            switch (adPatternType) {
                case 1:
                case 2:
                    singleImageView.setVisibility(View.VISIBLE);
                    imagesGroup.setVisibility(View.GONE);
                    adFrame.setVisibility(View.GONE);
                    clickViews.add(singleImageView);
                    imageViews.add(singleImageView);
                    break;
                case 3:
                    imagesGroup.setVisibility(View.VISIBLE);
                    singleImageView.setVisibility(View.GONE);
                    adFrame.setVisibility(View.GONE);
                    clickViews.add(imagesGroup);
                    imageViews.add(leftImageView);
                    imageViews.add(midImageView);
                    imageViews.add(rightImageView);
                    break;
            }

            // 绑定视图
            adData.bindViewForInteraction(mContext, adView, clickViews, creativeViews, closeView, new NativeADEventListener() {
                // Each event is passed on unchanged to the show2 listener.
                @Override
                public void onADExposed() {
                    eventListener.onADExposed();
                }

                @Override
                public void onADClicked() {
                    eventListener.onADClicked();
                }

                // Status changes also refresh the call-to-action text, so the button follows
                // whatever text the SDK reports.
                @Override
                public void onADStatusChanged(String s) {
                    eventListener.onADStatusChanged(s);
                    setCtaText(s);
                }

                @Override
                public void onADError(WindAdError windAdError) {
                    eventListener.onADError(windAdError);
                }
            });

            // Image patterns bind the image views collected above. Otherwise only pattern 4 shows
            // the video frame and binds the media view; any other pattern binds neither images nor
            // media.
            if (!imageViews.isEmpty()) {
                adData.bindImageViews(mContext, imageViews, 0);
            } else {
                if (adPatternType == 4) {
                    singleImageView.setVisibility(View.GONE);
                    imagesGroup.setVisibility(View.GONE);
                    adFrame.setVisibility(View.VISIBLE);

                    // Video
                    adData.bindMediaView(mContext, adFrame, new NativeADData.NativeADMediaListener() {
                        // Video playback events are received but nothing is done with them.
                        @Override
                        public void onVideoLoad() {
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

                        @Override
                        public void onVideoError(WindAdError windAdError) {
                        }
                    });
                }
            }

            // Sets the first button text from the ad data; later status changes overwrite it
            // through setCtaText.
            setCtaText(adData.getCTAText());
        }

        /**
         * Empty text hides the button with INVISIBLE rather than GONE, so it keeps its space in
         * the layout.
         */
        public final void setCtaText(String s) {
            if (!TextUtils.isEmpty(s)) {
                ctaButton.setText(s);
                ctaButton.setVisibility(View.VISIBLE);
            } else {
                ctaButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
