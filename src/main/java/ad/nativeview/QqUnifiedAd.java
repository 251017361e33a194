/*
 * Renders one native unified ad from the qq.e SDK into a ViewGroup the caller supplies. The
 * constructor picks a layout resource from the slot name. show2 inflates that layout as a
 * NativeAdContainer. initViews then finds the child views and builds the ContentHolder,
 * clearContentHolder empties them, and bindAdData fills text and images, registers clickable
 * views, the media view and the CTA, and routes SDK events to notifyAdShown, reportExposure and
 * notifyAdFailed. initViews must run before clearContentHolder and bindAdData, because both use
 * the view fields it sets. releaseAd destroys the SDK data and nulls adData, so a later show2
 * returns false.
 */
package ad.nativeview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.privitro.R;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import ad.config.model.AdConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class QqUnifiedAd extends AbstractAd {
    /**
     * Chosen once in the constructor from the slot name and inflated again on every show2.
     */
    public int layoutId;
    public NativeUnifiedADData adData;
    public Button downloadButton;
    public Button ctaButton;
    public MediaView mediaView;
    public ImageView posterView;
    public NativeAdContainer adContainer;
    /**
     * Stays null until initViews runs inside show2, so bindContent and clearContentHolder depend
     * on that order.
     */
    public ContentHolder contentHolder;

    public QqUnifiedAd(@NonNull String slotId, @NonNull AdConfig adConfig, @NonNull NativeUnifiedADData adData) {
        super(slotId, adConfig);
        this.adData = adData;
        String slotName = adConfig.getSlotName();
        // Any slot name not listed, like "tx_nc_l_1", gets the tx_native_custom_container_lock
        // layout. For example "tx_pm" yields tx_native_page and "tx_nc_draw1" yields the draw
        // container.
        switch (slotName) {
            case "tx_nc_draw1":
                this.layoutId = R.layout.tx_native_custom_container_draw;
                break;
            case "tx_nc_l_1":
            default:
                this.layoutId = R.layout.tx_native_custom_container_lock;
                break;
            case "tx_nc_mb":
                this.layoutId = R.layout.tx_view_main_banner_ad;
                break;
            case "tx_nc_fl":
                layoutId = R.layout.tx_view_main_banner_ad_float;
                break;
            case "tx_bn_150":
                this.layoutId = R.layout.tx_view_main_banner_150;
                break;
            case "tx_pm":
                this.layoutId = R.layout.tx_native_page;
                break;
            case "tx_nc_d_1":
                this.layoutId = R.layout.tx_native_custom_container_done;
                break;
        }
    }

    /**
     * show2 passes adData here. bindContent fills the content first, and then the view list is
     * built for registration.
     */
    public final void bindAdData(NativeUnifiedADData nativeADData) {
        bindContent(nativeADData);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adContainer.findViewById(R.id.img_logo));
        clickableViews.add(adContainer.findViewById(R.id.text_title));
        clickableViews.add(adContainer.findViewById(R.id.text_desc));

        View v1 = adContainer.findViewById(R.id.view_top);
        if (v1 != null) {
            clickableViews.add(v1);
        }

        clickableViews.add(adContainer.findViewById(R.id.custom_container));
        clickableViews.add(downloadButton);
        // Pattern types 1 and 4 also make the poster clickable. Type 2 leaves it out because the
        // video branch below hides the poster.
        if (nativeADData.getAdPatternType() == 1
                || nativeADData.getAdPatternType() == 4) {
            clickableViews.add(posterView);
        }
        // 必须调次方法！！！
        nativeADData.bindAdToView(activity, adContainer, null, clickableViews);

        // 2：视频广告
        if (nativeADData.getAdPatternType() == 2) {
            // For video the poster is hidden and the SDK plays into mediaView with the options
            // from createVideoOption. Of all the media callbacks, only onVideoError acts, by
            // calling notifyAdFailed.
            posterView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            nativeADData.bindMediaView(mediaView, createVideoOption(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoLoaded(int i) {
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
                public void onVideoError(AdError adError) {
                    notifyAdFailed();
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoClicked() {
                }
            });
        }
        // 设置广告事件监听
        nativeADData.setNativeAdEventListener(new NativeADEventListener() {
            // An exposure calls notifyAdShown, while a click calls reportExposure.
            @Override
            public void onADExposed() {
                notifyAdShown();
            }

            @Override
            public void onADClicked() {
                reportExposure();
            }

            @Override
            public void onADError(AdError adError) {
                notifyAdFailed();
            }

            @Override
            public void onADStatusChanged() {
                // Each status change rewrites the download button label, so it follows app
                // download and install state.
                updateButtonText(downloadButton, nativeADData);
            }
        });

        // Sets the first label before any status-change callback arrives.
        updateButtonText(downloadButton, nativeADData);
        // CTA按钮
        List<View> ctas = new ArrayList<>();
        ctas.add(ctaButton);
        nativeADData.bindCTAViews(ctas);
        String ctaText;
        // TextUtils.isEmpty is true for null or "". Only non-empty CTA text shows ctaButton and
        // turns downloadButton INVISIBLE, so the download button still keeps its layout space.
        if (!TextUtils.isEmpty(ctaText = nativeADData.getCTAText())) {
            ctaButton.setText(ctaText);
            ctaButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void releaseAd() {
        // The null guard makes repeated calls harmless. Afterwards show2 and clearContentHolder
        // return early.
        if (adData != null) {
            adData.destroy();
            adData = null;
        }
    }

    /**
     * Used only on the video path: auto-play policy value 1, muted in the feed and on the detail
     * page, cover image and progress bar on, detail page and user control off.
     */
    public final VideoOption createVideoOption() {
        // 视频播放配置
        VideoOption.Builder builder = new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                .setDetailPageMuted(true)
                .setNeedCoverImage(true)
                .setNeedProgressBar(true)
                .setEnableDetailPage(false)
                .setEnableUserControl(false);

        return builder.build();
    }

    public final void clearContentHolder() {
        if (adData == null) {
            return;
        }
        // Types 1, 2 and 4 clear the holder. Any other type leaves the views as inflated.
        switch (adData.getAdPatternType()) {
            case 1:
            case 2:
                contentHolder.clear();
                break;
            case 4:
                contentHolder.clear();
                break;
        }
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup vgAdContainer) {
        // The ad-allowed check, the base-class check and the adData presence check run in that
        // order, and each can end the call with false.
        if (!checkAdAllowed()) return false;
        if (!super.show2(activity, vgAdContainer)) return false;
        if (adData == null) return false;

        // The layout is inflated with the application context and no parent. The cast needs the
        // layout's root to be a NativeAdContainer, or it throws ClassCastException.
        ViewGroup vg = (ViewGroup) LayoutInflater
                .from(AppProxy.getApplication())
                .inflate(layoutId, null);
        this.adContainer = (NativeAdContainer) vg;

        // Finds and caches the views first, then clears them, then binds, because both later steps
        // read fields set here.
        initViews(vg);

        // 在广告展示前Clear一遍
        clearContentHolder();

        bindAdData(adData);

        // With a null vgAdContainer the views are bound but never attached, and false is returned.
        if (vgAdContainer != null) {
            // Old children are removed so the container holds only this ad. rendering is set only
            // on this success path.
            vgAdContainer.removeAllViews();
            vgAdContainer.addView(adContainer);
            rendering = true;
            return true;
        }

        return false;
    }


    /**
     * Types 1 and 2 put the icon in logoView and the main image in the poster. Type 4 instead
     * loads the main image into logoView and empties the poster. Other types set nothing.
     */
    public final void bindContent(NativeUnifiedADData nc) {
        switch (nc.getAdPatternType()) {
            case 2:
            case 1:
                posterView.setVisibility(View.VISIBLE);
                loadImage(this.contentHolder.logoView, nc.getIconUrl());
                loadImage(this.contentHolder.posterView, nc.getImgUrl());
                this.contentHolder.titleView.setText(nc.getTitle());
                this.contentHolder.descView.setText(nc.getDesc());
                break;

            case 4:
                ImageView imageView = this.contentHolder.logoView;
                loadImage(imageView, nc.getImgUrl());
                this.contentHolder.posterView.setImageDrawable(null);
                TextView titleView = this.contentHolder.titleView;
                titleView.setText(nc.getTitle());
                TextView descView = this.contentHolder.descView;
                descView.setText(nc.getDesc());
                break;
        }
    }

    /**
     * Glide is scoped to the inherited activity field rather than the application.
     */
    private void loadImage(ImageView v, String url) {
        Glide.with(activity)
                .load(url)
                .into(v);
    }

    /**
     * Caches the four content views of the inflated layout. clear resets their text and images
     * before the next bind.
     */
    public static class ContentHolder {
        public ImageView logoView;
        public ImageView posterView;
        public TextView titleView;
        public TextView descView;

        public ContentHolder(View vg) {
            logoView = vg.findViewById(R.id.img_logo);
            posterView = vg.findViewById(R.id.img_poster);
            titleView = vg.findViewById(R.id.text_title);
            descView = vg.findViewById(R.id.text_desc);
        }

        public void clear() {
            titleView.setText("");
            descView.setText("");
            logoView.setImageDrawable(null);
            posterView.setImageDrawable(null);
        }
    }

    /**
     * adContainer must already be assigned, because every lookup except the ContentHolder's goes
     * through it.
     */
    public final void initViews(View vg) {
        contentHolder = new ContentHolder(vg);
        mediaView = adContainer.findViewById(R.id.gdt_media_view);
        posterView = adContainer.findViewById(R.id.img_poster);
        // 下载按钮
        downloadButton = adContainer.findViewById(R.id.btn_download);
        ctaButton = adContainer.findViewById(R.id.btn_cta);
        // 关闭
        View closeView = adContainer.findViewById(R.id.iv_close);
        // 如果是draw信息流，关闭按钮 不显示
        if (TextUtils.equals(adConfig.getSlotName(), "tx_nc_draw1")) {
            closeView.setVisibility(View.INVISIBLE);
        } else {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyAdLoaded();
                }
            });
        }
        // PV（浏览人数）
        TextView pvView = adContainer.findViewById(R.id.ad_pv);
        // nextInt(22999) gives 0 to 22998, so the view-count label shows a new number from 72009
        // to 95007 on each show.
        if (pvView != null) {
            pvView.setText(AppProxy.getApplication().getString(R.string.text_ad_pv, new Random().nextInt(22999) + 72009));
        }
    }

    /**
     * Ads that are not app ads always show the fixed browse label. For app ads the status code
     * picks a label. Code 4 formats getProgress into R.string.ads_downloading, and unknown codes
     * fall back to the browse label.
     */
    public final void updateButtonText(Button button, NativeUnifiedADData nativeADData) {
        if (!nativeADData.isAppAd()) {
            button.setText("浏览");
            return;
        }
        switch (nativeADData.getAppStatus()) {
            case 1:
                button.setText("启动");
                break;
            case 16:
                button.setText("下载失败，重新下载");
                break;
            case 4:
                button.setText(AppProxy.getApplication().getString(R.string.ads_downloading, nativeADData.getProgress()));
                break;
            case 8:
                button.setText("安装");
                break;
            case 2:
                button.setText("更新");
                break;
            case 0:
                button.setText("下载");
                break;
            default:
                button.setText("浏览");
                break;
        }
    }
}
