/*
 * Turns one loaded TTNativeAd into an interstitial or reward-style view and runs a one-second
 * countdown on its close control. The constructor picks a layout resource from the ad style and
 * placement id. attachTo then calls createAdView, which maps the ad's express flag or image mode
 * through getLayoutType to a poster, three-image, media or express builder. The non-express
 * builders share bindAdView, which registers click areas and fills in the text, icon and
 * call-to-action; express ads render asynchronously into their own container. State inherited from
 * BaseInterstitialAd, such as priority, loadState, pendingShow and dismissed, is changed by the
 * countdown task and by the ad listeners.
 */
package ad.nativeview2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.privitro.R;
import com.privitro.utils.AdUtils;
import com.privitro.zpinterstitialV2.ActivityRewardNative;
import com.rallebex.lib.app_proxy.app.AppProxy;

import ad.config.model.AdConfig;
import ads.config.AdConfigCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so this same instance can be set on the close control.
 */
public class NativeAdController extends BaseInterstitialAd implements View.OnClickListener {
    public String placementId;
    public Context context;
    /**
     * Released and set to null by onDestroy; after that, attachTo returns false.
     */
    public TTNativeAd nativeAd;
    public String adStyle;
    /**
     * Makes bindClickListener a one-time operation; nothing in this class resets it.
     */
    public boolean clickBound;
    /**
     * Found by id in the inflated layout. The countdown casts it to TextView, so iv_close must be
     * a TextView in every layout used.
     */
    public View closeView;

    public NativeAdController(@NonNull String placementId, @NonNull AdConfig adInfo, @NonNull TTNativeAd nativeAdv) {
        super(placementId, adInfo);
        this.nativeAd = nativeAdv;
        this.placementId = placementId;
        // The application context is used for inflation and Glide loads, so image loads follow the
        // application lifecycle rather than an activity's.
        context = AppProxy.getApp().getApplicationContext();
        adStyle = adInfo.getAdStyle();
        // The reward style changes the whole flow: pendingShow makes attachTo start a separate
        // activity and keeps the close control locked until the countdown ends.
        if (TextUtils.equals("ttm_rwn", adStyle)) {
            pendingShow = true;
            // retryCount holds the layout resource id that every non-express builder inflates and
            // also passes to TTViewBinder.
            retryCount = R.layout.m_native_container_reward;
        } else if (TextUtils.equals(placementId, "PageInter") || TextUtils.equals(placementId, "PageInter_1") || TextUtils.equals(placementId, "PageInter_2")
                || TextUtils.equals(placementId, "Coin_PageInter") || TextUtils.equals(placementId, "PageInter_3")
                || TextUtils.equals(placementId, "PageInter_4") || TextUtils.equals(placementId, "PageInter1")
                || TextUtils.equals(placementId, "Coin_PageInter_Task") || TextUtils.equals(placementId, "Coin_PageInter_Envelopes")
                || TextUtils.equals(placementId, "Coin_PageInter_Ball") || TextUtils.equals(placementId, "HomeInter01")) {
            // Only the exact placement ids listed above get this alternative layout, and
            // TextUtils.equals matches them case-sensitively.
            retryCount = R.layout.m_native_container_interstitial_o;
        } else {
            retryCount = R.layout.m_native_container_interstitial;
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_close == v.getId()) {
            // Reports the close first, then asks the reward activity to finish; both calls run
            // whichever mode is active.
            notifyClosed();
            ActivityRewardNative.closeActivity();
        }
    }

    @Override
    public void onDestroy() {
        // The null check makes a second call a no-op.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    // 根据广告图片模式返回布局类型
    public int getLayoutType() {
        // Express ads are tested first and map to 6 whatever their image mode is.
        if (nativeAd != null && nativeAd.isExpressAd()) {
            return 6;
        }
        if (nativeAd == null) {
            return 0;
        } else if (nativeAd.getAdImageMode() == 2) {
            return 2;
        } else if (nativeAd.getAdImageMode() == 3) {
            return 3;
        } else if (nativeAd.getAdImageMode() == 4) {
            return 1;
        } else if (nativeAd.getAdImageMode() == 5) {
            return 4;
        } else if (nativeAd.getAdImageMode() == 16) {
            return 5;
        } else if (nativeAd.getAdImageMode() == 15) {
            return 7;
        }
        // Any other mode, like a null ad, yields 0, which createAdView builds as a poster.
        return 0;
    }

    /**
     * Runs once a second on the close view's queue: priority counts down the seconds shown to the
     * user, and loadState counts the ticks that have elapsed.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            priority--;
            loadState++;
            // Outside reward mode, the close listener binds once priority drops below 2, one tick
            // before the countdown ends, unless an ad click or AdUtils has already bound it.
            if (priority < 2 && !pendingShow) {
                bindClickListener();
            }
            if (pendingShow) {
                // dismissed limits notifyVideoSkipped to a single call; for example, if loadState
                // starts at 0, it fires on the seventh tick.
                if (loadState > 6 && !dismissed) {
                    dismissed = true;
                    notifyVideoSkipped();
                }
                // In reward mode, priorities 3, 2 and 1 show the get-reward prompt instead of the
                // seconds; counting down from 15, that is ticks 12 to 14.
                if (priority < 4 && priority > 0) {
                    ((TextView) closeView).setText(AppProxy.getApp().getString(R.string.click_to_get_reward));
                } else {
                    ((TextView) closeView).setText(AppProxy.getApp().getString(R.string.click_to_close_timer_reward, priority));
                }
            } else {
                ((TextView) closeView).setText(AppProxy.getApp().getString(R.string.click_to_close_timer, priority));
            }
            // At zero the countdown stops and the plain close label is shown; in reward mode this
            // is the only place the close listener gets attached.
            if (priority <= 0) {
                ((TextView) closeView).setText(R.string.click_to_close);
                if (pendingShow) {
                    // Set directly rather than through bindClickListener, so clickBound stays
                    // false in reward mode.
                    closeView.setOnClickListener(NativeAdController.this);
                }
                // The task is not posted again on this branch, and removeCallbacks also drops any
                // copy still queued on the view.
                closeView.removeCallbacks(countdownTask);
            } else {
                // Each tick posts the next one, so one start keeps exactly one run pending at a
                // time.
                closeView.postDelayed(countdownTask, 1000L);
            }
        }
    };

    public final void bindClickListener() {
        // The first call made while closeView is non-null binds the listener. Calls made before
        // the view exists do nothing and leave clickBound false, so a later call can still bind.
        if (!clickBound && closeView != null) {
            clickBound = true;
            closeView.setOnClickListener(this);
        }
    }

    @Override
    public boolean attachTo(@Nullable Activity activity, @NonNull ViewGroup container) {
        // Returns false without network, when the base class refuses, or after onDestroy has
        // released the ad; none of these cases touches the container.
        if (!ensureNetwork()) {
            return false;
        }
        if (!super.attachTo(activity, container)) {
            return false;
        }
        if (nativeAd == null) {
            return false;
        }
        if (pendingShow) {
            // In reward mode nothing is added to the container. The view is kept in cachedView,
            // and if the builder fails, the method returns false before shown is set.
            cachedView = createAdView(activity);
            if (cachedView == null) {
                return false;
            }
            shown = true;
            closeView = cachedView.findViewById(R.id.iv_close);
            // This path calls a method on activity, so it needs a non-null activity.
            activity.startActivity(new Intent(AppProxy.getApp(), ActivityRewardNative.class));
            ((TextView) closeView).setText(AppProxy.getApp().getString(R.string.click_to_close_timer_reward, priority));
            // The label above is written before priority is reset to 15, so the first tick shows
            // 14.
            priority = 15;
            closeView.setVisibility(View.VISIBLE);
            // The first tick runs one second after showing; counting down from 15, the close
            // control unlocks on the fifteenth tick.
            closeView.postDelayed(countdownTask, 1000L);
            return true;
        }
        // The non-reward path needs both a container and isPrepared(); otherwise it returns false
        // and leaves the container untouched.
        if (container != null && isPrepared()) {
            container.setVisibility(View.VISIBLE);
            // Clears earlier content so only this ad's view remains in the container.
            container.removeAllViews();
            View adView = createAdView(activity);
            // shown is set before the null check, so it stays true even when building the view
            // fails and false is returned.
            shown = true;
            if (adView != null) {
                container.addView(adView);
                closeView = adView.findViewById(R.id.iv_close);
                ((TextView) closeView).setText(AppProxy.getApp().getString(R.string.click_to_close_timer, priority));
                closeView.setVisibility(View.VISIBLE);
                closeView.postDelayed(countdownTask, 1000L);
                // When AdUtils allows it for this position, the close control is clickable at
                // once; otherwise it waits for an ad click or the countdown tick where priority
                // drops below 2.
                if (AdUtils.shouldShowAd(AdConfigCache.interstitialAdCache, getPositionTag(), adInfo)) {
                    bindClickListener();
                }
                return true;
            }
        }
        return false;
    }


    /**
     * 创建图片和文本广告
     */
    public final View createImageView(Activity activity, @NonNull TTNativeAd ad) {
        // Inflated without a parent; on the non-reward path, attachTo adds it to the container.
        View adView = LayoutInflater.from(context).inflate(retryCount, null, false);
        ImageViewHolder vh = new ImageViewHolder(adView);
        // The same layout id used for inflation goes to the binder, so the listed view ids resolve
        // within that tree.
        TTViewBinder binder = new TTViewBinder.Builder(retryCount)
                .titleId(R.id.text_title)
                .decriptionTextId(R.id.text_desc)
                .iconImageId(R.id.img_logo)
                .callToActionId(R.id.btn_download)
                .logoLayoutId(R.id.group_adnetwork_logo)
                .mainImageId(R.id.ad_image_image1)
                .build();
        bindAdView(activity, adView, vh, ad, binder);
        // Images load only when at least three URLs exist, and only the first three are used; a
        // list of one or two leaves all three image views empty, and each null entry is skipped on
        // its own.
        if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            String image1 = ad.getImageList().get(0);
            String image2 = ad.getImageList().get(1);
            String image3 = ad.getImageList().get(2);
            if (image1 != null) {
                Glide.with(context).load(image1).into(vh.image1);
            }
            if (image2 != null) {
                Glide.with(context).load(image2).into(vh.image2);
            }
            if (image3 != null) {
                Glide.with(context).load(image3).into(vh.image3);
            }
        }
        return adView;
    }

    /**
     * 创建宣传图和文本广告
     */
    public final View createPosterView(Activity activity, @NonNull TTNativeAd ad) {
        View adView = LayoutInflater.from(context).inflate(retryCount, null, false);
        PosterViewHolder vh = new PosterViewHolder(adView);
        TTViewBinder binder = new TTViewBinder.Builder(retryCount)
                .titleId(R.id.text_title)
                .decriptionTextId(R.id.text_desc)
                .iconImageId(R.id.img_logo)
                .callToActionId(R.id.btn_download)
                .logoLayoutId(R.id.group_adnetwork_logo)
                .mainImageId(R.id.img_poster)
                .build();
        bindAdView(activity, adView, vh, ad, binder);
        // The poster is loaded separately through Glide; a null URL leaves the image view as
        // inflated.
        if (ad.getImageUrl() != null) {
            Glide.with(context).load(ad.getImageUrl()).into(vh.posterView);
        }
        return adView;
    }

    /**
     * 创建视频广告
     */
    public final View createMediaView(Activity activity, @NonNull TTNativeAd ad) {
        // Any exception during inflation, listener setup or binding yields null, which attachTo
        // turns into a false result.
        try {
            View adView = LayoutInflater.from(context).inflate(retryCount, null, false);
            MediaViewHolder vh = new MediaViewHolder(adView);
            TTViewBinder binder = new TTViewBinder.Builder(retryCount)
                    .titleId(R.id.text_title)
                    .decriptionTextId(R.id.text_desc)
                    .iconImageId(R.id.img_logo)
                    .callToActionId(R.id.btn_download)
                    .logoLayoutId(R.id.group_adnetwork_logo)
                    .mediaViewIdId(R.id.gdt_media_view)
                    .build();
            // Video events are received but ignored for native media ads; only the express path
            // reacts to a video error.
            ad.setTTVideoListener(new TTVideoListener() {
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
            bindAdView(activity, adView, vh, ad, binder);
            return adView;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 构建广告视图
     */
    public View createAdView(Activity activity) {
        // Types 2, 3, 5, 0 and any unexpected value all produce a poster view, while 4 and 7 both
        // produce a media view.
        switch (getLayoutType()) {
            case 1:
                return createImageView(activity, nativeAd);
            case 2:
            case 3:
                return createPosterView(activity, nativeAd);
            case 5:
                return createPosterView(activity, nativeAd);
            case 4:
                return createMediaView(activity, nativeAd);
            // Express ads use their own layout and holder and never pass through bindAdView.
            case 6:
                return createExpressView(activity, nativeAd);
            case 7:
                return createMediaView(activity, nativeAd);
            default:
                return createPosterView(activity, nativeAd);
        }
    }


    public final View createExpressView(Activity activity, @NonNull TTNativeAd ad) {
        try {
            // Inflates a fixed express layout instead of retryCount, so the layout chosen by
            // placement does not apply here.
            View adView = LayoutInflater.from(context).inflate(R.layout.m_ad_native_express, null, false);
            ExpressViewHolder vh = new ExpressViewHolder(adView);

            // Every dislike outcome (a selection, a cancel or a refusal) closes the ad the same
            // way the close control does.
            if (ad.hasDislike()) {
                ad.setDislikeCallback(activity, new TTDislikeCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int i, String s) {
                        notifyClosed();
                        ActivityRewardNative.closeActivity();
                    }

                    @Override
                    public void onCancel() {
                        notifyClosed();
                        ActivityRewardNative.closeActivity();
                    }

                    @Override
                    public void onRefuse() {
                        notifyClosed();
                        ActivityRewardNative.closeActivity();
                    }
                });
            }

            ad.setTTNativeAdListener(new TTNativeExpressAdListener() {
                @Override
                public void onAdShow() {
                    // Showing an express ad counts as the reward event, just as it does for native
                    // views.
                    notifyRewarded();
                }

                @Override
                public void onAdClick() {
                    // Mirrors nativeAdListener: a click unlocks the close control early, except in
                    // reward mode.
                    if (!pendingShow) bindClickListener();
                    notifyClicked();
                }

                // The returned view's container is filled only here, after render(), so until this
                // callback runs it stays empty.
                @Override
                public void onRenderSuccess(float width, float height) {
                    if (vh.expressContainer != null) {
                        View expressAdView = ad.getExpressView();
                        int currentWidth;
                        int currentHeight;
                        // -1 and -2 equal MATCH_PARENT and WRAP_CONTENT in ViewGroup.LayoutParams
                        // and are passed through unchanged.
                        if (width == -1 && height == -2) {//宽度铺满，高度自适应
                            currentWidth = -1;
                            currentHeight = -2;
                        } else {
                            currentWidth = UIUtils.getScreenWidth(context);
                            // Otherwise the ad fills the screen width and keeps its aspect ratio:
                            // a width of 600 and a height of 300 on a 1080-pixel screen give
                            // 1080×540.
                            currentHeight = (int) (currentWidth * height / width);
                        }
                        if (expressAdView != null) {
                            // Adding the view only when it has no parent stops a repeated success
                            // callback from attaching it twice, which addView would reject with an
                            // exception.
                            if (expressAdView.getParent() == null) {
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(currentWidth, currentHeight);
                                vh.expressContainer.removeAllViews();
                                vh.expressContainer.addView(expressAdView, params);
                            }
                        }
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // A render failure marks this ad expired; the builder has already returned its
                    // view by then.
                    expire();
                }
            });

            ad.setTTVideoListener(new TTVideoListener() {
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
                public void onVideoError(AdError error) {
                    // A video error also expires the ad, unlike the native media path, which
                    // ignores video errors.
                    expire();
                }
            });

            // Rendering starts only after every listener above is installed.
            ad.render();
            return adView;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Shared by every non-express view through bindAdView.
     */
    public TTNativeAdListener nativeAdListener = new TTNativeAdListener() {
        @Override
        public void onAdShow() {
            notifyRewarded();
        }

        @Override
        public void onAdClick() {
            // In reward mode, clicks never unlock the close control; only the countdown reaching
            // zero does.
            if (!pendingShow) {
                bindClickListener();
            }
            notifyClicked();
        }
    };

    /**
     * 渲染广告视图
     */
    public final void bindAdView(Activity activity, View ad, AdViewHolder vh, TTNativeAd nativeAd, TTViewBinder binder) {
        // The nativeAd parameter shadows the field; createAdView always passes the field, so here
        // they are the same object.
        nativeAd.setTTNativeAdListener(nativeAdListener);

        // The root and m_ad_container go in first, then the shared holder views, then the views
        // specific to each holder type; the download button is registered separately as a
        // clickable view.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(ad);
        clickViews.add(ad.findViewById(R.id.m_ad_container));
        clickViews.add(vh.titleView);
        clickViews.add(vh.descView);
        clickViews.add(vh.logoView);

        // The holder's subclass decides the extra click targets; an ImageViewHolder adds all three
        // images.
        if (vh instanceof PosterViewHolder) {
            clickViews.add(((PosterViewHolder) vh).posterView);
        } else if (vh instanceof MediaViewHolder) {
            clickViews.add(((MediaViewHolder) vh).mediaView);
        } else if (vh instanceof ImageViewHolder) {
            ImageViewHolder vhTep = (ImageViewHolder) vh;
            clickViews.add(vhTep.image1);
            clickViews.add(vhTep.image2);
            clickViews.add(vhTep.image3);
        }
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(vh.downloadButton);
        // The root is cast to ViewGroup, so every layout bound here needs a ViewGroup at its root.
        nativeAd.registerView((ViewGroup) ad, clickViews, clickableViews, binder);

        vh.titleView.setText(nativeAd.getTitle());
        vh.descView.setText(nativeAd.getDescription());
        String logo = nativeAd.getIconUrl();

        // A null icon URL leaves the logo image as inflated.
        if (logo != null) {
            Glide.with(context).load(logo).into(vh.logoView);
        }

        Button action = vh.downloadButton;

        // Types 2 and 3 share the details label, and 4 falls back to a download label when the
        // action text is empty. Type 5 always shows a fixed call label and ignores the ad's action
        // text, and any other type hides the button.
        switch (nativeAd.getInteractionType()) {
            case 4:
                action.setVisibility(View.VISIBLE);
                action.setText(TextUtils.isEmpty(nativeAd.getActionText()) ? "立即下载" : nativeAd.getActionText());
                break;
            case 2:
            case 3:
                action.setVisibility(View.VISIBLE);
                action.setText(TextUtils.isEmpty(nativeAd.getActionText()) ? "查看详情" : nativeAd.getActionText());
                break;
            case 5:
                action.setVisibility(View.VISIBLE);
                action.setText("立即拨打");
                break;
            default:
                //2  浏览网页  4 下载   5 拨打电话
                action.setVisibility(View.GONE);
        }

        // Platform id 7 swaps the two logo groups; for any other id, both groups keep the
        // visibility set in the layout.
        if (nativeAd.getAdNetworkPlatformId() == 7) {
            vh.adnetworkLogoGroup.setVisibility(View.GONE);
            vh.ksLogoGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the ids shared by all non-express layouts; if a layout lacks an id, findViewById
     * leaves that field null.
     */
    public static class AdViewHolder {
        public ImageView logoView;
        public Button downloadButton;
        public TextView titleView, descView;
        public RelativeLayout adnetworkLogoGroup;
        public View ksLogoGroup;

        public AdViewHolder(View adView) {
            logoView = adView.findViewById(R.id.img_logo);
            downloadButton = adView.findViewById(R.id.btn_download);
            titleView = adView.findViewById(R.id.text_title);
            descView = adView.findViewById(R.id.text_desc);
            adnetworkLogoGroup = adView.findViewById(R.id.group_adnetwork_logo);
            ksLogoGroup = adView.findViewById(R.id.group_adnetwork_logo_ks);
        }
    }

    /**
     * Does not extend AdViewHolder; it only holds the frame that onRenderSuccess fills.
     */
    public static class ExpressViewHolder {
        public FrameLayout expressContainer;

        public ExpressViewHolder(View adView) {
            expressContainer = adView.findViewById(R.id.iv_listitem_express);
        }
    }

    /**
     * Used for layout type 1; the three image views are filled by createImageView and are also
     * registered as click targets.
     */
    public static class ImageViewHolder extends AdViewHolder {
        public ImageView image1, image2, image3;

        public ImageViewHolder(View adView) {
            super(adView);
            image1 = adView.findViewById(R.id.ad_image_image1);
            image2 = adView.findViewById(R.id.ad_image_image2);
            image3 = adView.findViewById(R.id.ad_image_image3);
        }
    }

    /**
     * Used for the poster layout types, including the default case.
     */
    public static class PosterViewHolder extends AdViewHolder {
        public ImageView posterView;

        public PosterViewHolder(View adView) {
            super(adView);
            posterView = adView.findViewById(R.id.img_poster);
        }
    }

    /**
     * Holds the frame whose id the binder registers as the media view for video ads.
     */
    public static class MediaViewHolder extends AdViewHolder {
        public FrameLayout mediaView;

        public MediaViewHolder(View adView) {
            super(adView);
            mediaView = adView.findViewById(R.id.gdt_media_view);
        }
    }
}
