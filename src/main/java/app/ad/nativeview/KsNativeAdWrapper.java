/*
 * Wraps a KsNativeAd as a native ad view whose layout is chosen from the config's slot type. show2
 * calls createMaterialView, which picks a builder by material type. Each builder inflates the
 * layout, wraps it in a view holder and calls bindAdContent to register clicks, fill in text and
 * set button states; it then adds images with Glide or the SDK's video view. For app-download ads,
 * bindDownloadListener keeps the download button label in step with progress. The builders read
 * the inherited activity and container fields rather than parameters passed to show2.
 */
package app.ad.nativeview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import ad.config.model.AdConfig;
import ad.nativeview.AbstractAd;
import app.analytics.impl.Analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class KsNativeAdWrapper extends AbstractAd {

    public final KsNativeAd ksNativeAd;
    public int layoutRes;

    public KsNativeAdWrapper(@NonNull String pid, @NonNull AdConfig adSwitcher, @NonNull KsNativeAd ad) {
        super(pid, adSwitcher);
        this.ksNativeAd = ad;
        // Unlisted slot types use ks_native_default_view. The chosen layout serves all three
        // material builders, so it must contain the ids that each view holder and bindAdContent
        // dereference.
        switch (adSwitcher.getSlotType()) {
            case "ks_bn_150":
                layoutRes = R.layout.ks_view_main_banner_150;
                break;
            case "ks_nc_d_1":
                layoutRes = R.layout.ks_native_custom_view_done;
                break;
            case "ks_nc_draw1":
                layoutRes = R.layout.ks_native_custom_draw;
                break;
            case "ks_nc_l_1":
                layoutRes = R.layout.ks_native_custom_view_lock;
                break;
            case "ks_nc_mb":
                layoutRes = R.layout.ks_view_main_banner_ad;
                break;
            case "ks_pm":
                layoutRes = R.layout.ks_native_page;
                break;
            case "ks_nc_fl":
                layoutRes = R.layout.ks_view_main_banner_ad_float;
                break;
            default:
                layoutRes = R.layout.ks_native_default_view;
                break;
        }
    }

    @Override
    public void releaseAd() {

    }


    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup container) {
        // Both gates are checked before any view is built, so a refused ad builds nothing.
        if (!checkAdAllowed()) {
            return false;
        }
        if (!super.show2(activity, container)) {
            return false;
        }

        // The view is built for, and added to, the inherited container field rather than the
        // container parameter. A null view or a missing container returns false without attaching
        // anything.
        View contentView = createMaterialView(ksNativeAd);
        if (this.container != null && contentView != null) {
            this.container.addView(contentView);
            rendering = true;
            return true;
        } else {
            return false;
        }
    }

    @Nullable
    public View createMaterialView(KsNativeAd ks_nativeAd) {
        View contentView;
        // Material type 1 builds a video view, 2 a single image and 3 up to three images. Any
        // other value gets the fixed placeholder item from createEmptyView, which registers no
        // interaction.
        switch (ks_nativeAd.getMaterialType()) {
            case 1:
                contentView = createVideoView(container, ks_nativeAd);
                break;
            case 2:
                contentView = createSingleImageView(container, ks_nativeAd);
                break;
            case 3:
                contentView = createThreeImageView(container, ks_nativeAd);
                break;
            default:
                contentView = createEmptyView(container);
                break;
        }
        // A view that already has a parent is rejected with null, because adding a parented view
        // to another ViewGroup throws IllegalStateException.
        if (contentView != null && contentView.getParent() == null) {
            return contentView;
        }
        return null;
    }

    public View createSingleImageView(ViewGroup container, KsNativeAd ks_nativeAd) {
        // Inflated against the container for layout params but not attached; show2 adds it.
        View view = LayoutInflater.from(activity).inflate(layoutRes, container, false);
        final ImageViewHolder imageViewHolder = new ImageViewHolder(view);
        bindAdContent((ViewGroup) view, imageViewHolder, ks_nativeAd);

        // Only the first image is used. The image view is made visible whenever the list is
        // non-empty, even if that first image is null or invalid and nothing gets loaded.
        if (ks_nativeAd.getImageList() != null && !ks_nativeAd.getImageList().isEmpty()) {
            KsImage image = ks_nativeAd.getImageList().get(0);
            imageViewHolder.image.setVisibility(View.VISIBLE);
            if (image != null && image.isValid() && !activity.isFinishing()) {
                Glide.with(activity)
                        .load(image.getImageUrl())
                        .into(imageViewHolder.image);
            }
        }
        return view;
    }

    public View createVideoView(ViewGroup container, KsNativeAd ks_nativeAd) {
        View view = LayoutInflater.from(activity).inflate(layoutRes, container, false);
        final VideoViewHolder videoViewHolder = new VideoViewHolder(view);
        bindAdContent((ViewGroup) view, videoViewHolder, ks_nativeAd);

        // A playback error is reported as a failed ad; start and completion are ignored.
        ks_nativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                notifyAdFailed();
            }

            @Override
            public void onVideoPlayComplete() {
            }
        });

        /**
         * 构造视频信息流的播放配置
         */
        KsAdVideoPlayConfig adVideoPlayConfig = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false)//视频是否有声音
                .dataFlowAutoStart(true) //非wifi网络是否自动播放
                .build();
        // Any exception while creating the video view is sent to Analytics, and the layout is
        // still returned without video. A returned video view that already has a parent is also
        // left out.
        try {
            View videoView = ks_nativeAd.getVideoView(activity.getApplicationContext(), adVideoPlayConfig);
            if (videoView != null && videoView.getParent() == null) {
                // Previous children of the video container are cleared so that only this ad's
                // video remains.
                videoViewHolder.videoContainer.removeAllViews();
                videoViewHolder.videoContainer.addView(videoView);
            }
        } catch (Exception e) {
            Analytics.getInstance().onThrowable(e);
        }
        return view;
    }

    public View createThreeImageView(ViewGroup container, KsNativeAd ks_nativeAd) {

        View view = LayoutInflater.from(activity).inflate(layoutRes, container, false);
        final ThreeImageViewHolder threeImageViewHolder = new ThreeImageViewHolder(view);
        bindAdContent((ViewGroup) view, threeImageViewHolder, ks_nativeAd);

        // The image group is shown before loading, so slots without a usable image stay visible
        // but empty.
        threeImageViewHolder.imageGroup.setVisibility(View.VISIBLE);

        List<KsImage> imageList = ks_nativeAd.getImageList();
        if (imageList != null && !imageList.isEmpty()) {
            // Index 0 goes to the left image, 1 to the middle and 2 to the right. With five
            // images, indices 3 and 4 are skipped; with two images, the right slot stays empty.
            for (int i = 0; i < imageList.size(); i++) {
                KsImage image = ks_nativeAd.getImageList().get(i);
                if (image != null && image.isValid() && !activity.isFinishing()) {
                    if (i == 0) {
                        Glide.with(activity)
                                .load(image.getImageUrl())
                                .into(threeImageViewHolder.leftImage);
                    } else if (i == 1) {
                        Glide.with(activity)
                                .load(image.getImageUrl())
                                .into(threeImageViewHolder.midImage);
                    } else if (i == 2) {
                        Glide.with(activity)
                                .load(image.getImageUrl())
                                .into(threeImageViewHolder.rightImage);
                    }
                }
            }
        }
        return view;
    }

    @SuppressLint("DefaultLocale")
    public View createEmptyView(ViewGroup container) {
        // Uses its own fixed layout regardless of layoutRes.
        View view = LayoutInflater.from(activity).inflate(R.layout.ks_native_item_normal, container, false);
        TextViewHolder textViewHolder = new TextViewHolder(view);
        textViewHolder.textView.setText("没有广告");
        return view;
    }


    /**
     * Registers the root and both buttons as clickable, fills in the text, and chooses the
     * download or call-to-action presentation from the interaction type. It then sets the
     * page-view text and wires the close control. Both buttons are listed for clicks even when one
     * of them is hidden below.
     */
    public final void bindAdContent(ViewGroup container, final BaseViewHolder2 viewHolder, final KsNativeAd ks_nativeAd) {
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(container);
        clickViewList.add(viewHolder.downloadButton);
        clickViewList.add(viewHolder.ctaButton);
        //注册可交互的view
        ks_nativeAd.registerViewForInteraction(container, clickViewList, new KsNativeAd.AdInteractionListener() {
            //广告展示
            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                // Exposure and clicks are only reported while the activity is alive.
                if (activity != null && !activity.isFinishing()) {
                    notifyAdShown();
                }
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                // Returns false for every dialog request.
                return false;
            }

            //广告点击
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                if (activity != null && !activity.isFinishing()) {
                    reportExposure();
                }
            }
        });

        viewHolder.textDesc.setText(ks_nativeAd.getAdDescription());
        ks_nativeAd.getAppScore();
        ks_nativeAd.getAppDownloadCountDes();
        //不同的transform方式
        switch (ks_nativeAd.getInteractionType()) {
            case 1:
                // With no icon URL the logo is removed. For "ks_pm" with an icon URL, the logo's
                // visibility and image are left as inflated.
                if (TextUtils.isEmpty(ks_nativeAd.getAppIconUrl())) {
                    viewHolder.logoView.setVisibility(View.GONE);
                } else if (!TextUtils.equals(adConfig.getSlotType(), "ks_pm")) {
                    viewHolder.logoView.setVisibility(View.VISIBLE);
                    if (!activity.isFinishing()) {
                        Glide.with(activity.getApplicationContext())
                                .load(ks_nativeAd.getAppIconUrl())
                                .into(viewHolder.logoView);
                    }
                }
                viewHolder.titleView.setText(ks_nativeAd.getAppName());
                viewHolder.textDesc.setText(ks_nativeAd.getAdDescription());
                viewHolder.downloadButton.setText(ks_nativeAd.getActionDescription());
                //APP下载类型展示
                if (null != viewHolder.h5Container) {
                    viewHolder.h5Container.setVisibility(View.GONE);
                }
                if (null != viewHolder.downloadContainer) {
                    viewHolder.downloadContainer.setVisibility(View.VISIBLE);
                }
                // Only the download button shows here; the call-to-action button is hidden, and
                // bindDownloadListener then keeps the button label current.
                viewHolder.downloadButton.setVisibility(View.VISIBLE);
                viewHolder.ctaButton.setVisibility(View.GONE);
                if (null != viewHolder.appDesc) {
                    viewHolder.appDesc.setText(ks_nativeAd.getAdDescription());
                }
                bindDownloadListener(viewHolder, ks_nativeAd); //转化方式为应用下载时注册下载状态回调监听器
                break;
            case 2:
                viewHolder.textDesc.setText(ks_nativeAd.getAdDescription());
                viewHolder.ctaButton.setText(ks_nativeAd.getActionDescription());
                // The H5 branch shows the call-to-action button and hides both the download button
                // and the logo, whatever the icon URL.
                viewHolder.downloadButton.setVisibility(View.GONE);
                viewHolder.ctaButton.setVisibility(View.VISIBLE);
                viewHolder.logoView.setVisibility(View.GONE);
                viewHolder.adContainer.setVisibility(View.VISIBLE);
                //H5类型展示
                if (null != viewHolder.h5Container) {
                    viewHolder.h5Container.setVisibility(View.VISIBLE);
                }
                if (null != viewHolder.downloadContainer) {
                    viewHolder.downloadContainer.setVisibility(View.GONE);
                }
                if (null != viewHolder.h5Desc) {
                    viewHolder.h5Desc.setText(ks_nativeAd.getAdDescription());
                }
                break;
        }

        if (viewHolder.pvView != null) {
            Context context = AppProxy.getContext();
            // nextInt(22999) yields 0 to 22998, so the shown number lies between 72009 and 95007;
            // for example, a draw of 10000 shows 82009. A new value is drawn each time content is
            // bound.
            int pv = new Random().nextInt(22999) + 72009;
            viewHolder.pvView.setText(context.getString(R.string.text_ad_pv, pv));
        }
        //draw类型隐藏关闭按钮
        if (TextUtils.equals(adConfig.getSlotType(), "ks_nc_draw1")) {
           viewHolder.closeView.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity != null && !activity.isFinishing()) {
                        notifyAdLoaded();
                    }
                }
            });
        }
    }

    //下载类型监听实现
    public final void bindDownloadListener(final BaseViewHolder2 viewHolder, final KsNativeAd ksNativeAd) {
        //通过setDownloadListener回调下载状态
        ksNativeAd.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                // Idle and failed downloads both reset the label to the ad's action text.
                viewHolder.downloadButton.setText(ksNativeAd.getActionDescription());
            }

            @Override
            public void onDownloadFailed() {
                viewHolder.downloadButton.setText(ksNativeAd.getActionDescription());
            }

            @Override
            public void onProgressUpdate(int progress) {
                // Progress 0 also shows a toast. Every update, for example 37, is formatted into
                // the ads_downloading string.
                if (progress == 0) {
                    Toast.makeText(activity, "正在下载，请稍候。。。", Toast.LENGTH_SHORT).show();
                }
                Context context = AppProxy.getContext();
                viewHolder.downloadButton.setText(context.getString(R.string.ads_downloading, progress));
            }

            @Override
            public void onDownloadFinished() {
                viewHolder.downloadButton.setText("立即安装");
            }

            @Override
            public void onInstalled() {
                viewHolder.downloadButton.setText("立即打开");
            }

            @Override
            public void onDownloadStarted() {
                // The start callback shows the same toast text as progress 0.
                Toast.makeText(activity, "正在下载，请稍候。。。", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up the ids shared by the layouts; any id a layout lacks comes back null from
     * findViewById. bindAdContent null-checks only h5Container, downloadContainer, appDesc, h5Desc
     * and pvView. It always dereferences textDesc and closeView, and dereferences the logo, title,
     * buttons and adContainer depending on the interaction type.
     */
    public static class BaseViewHolder2 {
        public TextView textDesc;
        public ImageView logoView;
        public TextView titleView;
        public Button downloadButton;
        public Button ctaButton;
        public ViewGroup adContainer;
        public View closeView;

        //H5展示区
        public ViewGroup h5Container;
        public ViewGroup downloadContainer;
        public TextView appDesc;
        public TextView h5Desc;

        //仿pv
        public TextView pvView;

        public BaseViewHolder2(View view) {
            textDesc = (TextView) view.findViewById(R.id.text_desc);
            logoView = (ImageView) view.findViewById(R.id.img_logo);
            titleView = (TextView) view.findViewById(R.id.text_title);
            downloadButton = (Button) view.findViewById(R.id.btn_download);
            ctaButton = (Button) view.findViewById(R.id.btn_cta);
            adContainer = (ViewGroup) view.findViewById(R.id.fl_ad);
            closeView = view.findViewById(R.id.iv_close);

            h5Container = (ViewGroup) view.findViewById(R.id.ad_h5_container);
            downloadContainer = (ViewGroup) view.findViewById(R.id.ad_download_container);
            appDesc = (TextView) view.findViewById(R.id.app_desc);
            h5Desc = (TextView) view.findViewById(R.id.h5_desc);

            pvView = view.findViewById(R.id.ad_pv);
        }
    }

    public static class ImageViewHolder extends BaseViewHolder2 {
        public ImageView image;

        public ImageViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_ad);
        }
    }

    public static class ThreeImageViewHolder extends BaseViewHolder2 {
        public ImageView leftImage;
        public ImageView midImage;
        public ImageView rightImage;
        public View imageGroup;

        public ThreeImageViewHolder(View view) {
            super(view);
            leftImage = (ImageView) view.findViewById(R.id.ad_image_left);
            midImage = (ImageView) view.findViewById(R.id.ad_image_mid);
            rightImage = (ImageView) view.findViewById(R.id.ad_image_right);
            imageGroup = view.findViewById(R.id.view_group_images);
        }
    }

    public static class VideoViewHolder extends BaseViewHolder2 {
        public FrameLayout videoContainer;

        public VideoViewHolder(View view) {
            super(view);
            // fl_ad is also the id that BaseViewHolder2 stores as adContainer, so in video layouts
            // both fields hold the same view.
            videoContainer = (FrameLayout) view.findViewById(R.id.fl_ad);
        }
    }

    /**
     * Not a BaseViewHolder2, so it cannot be passed to bindAdContent; the empty view only uses its
     * tv text view.
     */
    public static class TextViewHolder {
        public TextView textView;

        public TextViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.tv);
        }
    }
}
