/*
 * Renders a self-rendered native ad into an inflated layout and drives a countdown on its close
 * button. The constructor picks the layout and, for the reward ad type, sets pendingShow. attachTo
 * inflates the layout, then runs initViews, clearPatternViews and bindAd in that order, because
 * each step needs views found by the one before. bindAd fills in the content, registers clickable
 * views, the video view and the listeners. The inflated view is then either handed to
 * ActivityRewardNative through cachedView (reward path) or added to the given container.
 * countdownTask lowers priority once per second and decides when the close button responds, and
 * onClick ends the ad by notifying close.
 */
package ad.nativeview2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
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
import com.privitro.utils.AdUtils;
import com.privitro.zpinterstitialV2.ActivityRewardNative;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import ads.config.AdConfigCache;
import ad.config.model.AdConfig;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView extends BaseInterstitialAd implements View.OnClickListener {
    public MediaView mediaView;
    public ImageView posterView;
    public Button downloadButton;
    public Button ctaButton;
    public View closeView;
    public NativeUnifiedADData nativeAd;
    public NativeAdContainer adContainer;
    /**
     * Layout resource chosen in the constructor and inflated in attachTo.
     */
    public int containerRes;
    public ViewHolder viewHolder;

    // 标记点击监听是否已经绑定
    public boolean clickBound;

    // 每秒刷新关闭按钮上的倒计时文案
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // priority holds the seconds left. On the reward path attachTo seeds it with 15: the
            // ticks show the reward timer down to 4, the "get reward" text at 3, 2 and 1, and at 0
            // the plain close text.
            priority--;
            TextView closeView0 = (TextView) closeView;
            closeView0.setText(AppProxy.getContext().getString(R.string.click_to_close_timer, priority));
            // On the non-reward path the close button starts responding on the tick where priority
            // reaches 1.
            if (priority < 2 && !pendingShow) {
                setCloseListener();
            }
            if (pendingShow) {
                // The dismissed flag lets this branch report the skip at most once; the zero
                // branch below reports it again independently.
                if (loadState > 6 && !dismissed) {
                    dismissed = true;
                    notifyVideoSkipped();
                }
                if (priority < 4 && priority > 0) {
                    closeView0.setText(AppProxy.getContext().getString(R.string.click_to_get_reward));
                } else {
                    closeView0.setText(AppProxy.getContext().getString(R.string.click_to_close_timer_reward, priority));
                }
            } else {
                closeView0.setText(AppProxy.getContext().getString(R.string.click_to_close_timer, priority));
            }
            if (priority <= 0) {
                closeView0.setText(R.string.click_to_close);
                // Removing pending callbacks and returning before the repost stops the
                // once-per-second chain.
                closeView0.removeCallbacks(countdownTask);
                if (pendingShow) {
                    notifyVideoSkipped();
                    closeView.setOnClickListener(NativeAdView.this);
                }
                return;
            }
            // Reposts itself, so the task repeats each second until priority reaches 0 or below.
            closeView0.postDelayed(countdownTask, 1000);
        }
    };

    public NativeAdView(@NonNull String tag, @NonNull AdConfig adInfo, @NonNull NativeUnifiedADData feedAd) {
        super(tag, adInfo);
        this.nativeAd = feedAd;
        // Only the "tx_rwn" ad type uses the reward layout and the reward flow; every other type
        // uses an interstitial layout, chosen by the tag.
        switch (adInfo.getAdType()) {
            case "tx_rwn": {
                containerRes = R.layout.tx_native_container_reward;
                pendingShow = true;
                break;
            }
            default: {
                // Only the tags listed here get the "_o" variant of the interstitial layout; any
                // other tag gets the default one.
                if (TextUtils.equals(tag, "PageInter") || TextUtils.equals(tag, "PageInter_1") || TextUtils.equals(tag, "PageInter_2") || TextUtils.equals(tag, "PageInter_3") || TextUtils.equals(tag, "Coin_PageInter") || TextUtils.equals(tag, "PageInter_4") || TextUtils.equals(tag, "PageInter1") || TextUtils.equals(tag, "HomeInter01")) {
                    containerRes = R.layout.tx_native_custom_container_interstitial_o;
                } else {
                    containerRes = R.layout.tx_native_custom_container_interstitial;
                }
            }
        }
    }

    /**
     * Caches the logo, poster, title and description views by id; all four ids must exist in the
     * layout, or clearViews fails on a null view.
     */
    public static class ViewHolder {
        public ImageView logoView;
        public ImageView posterView;
        public TextView titleView;
        public TextView descView;

        public ViewHolder(View parent) {
            logoView = parent.findViewById(R.id.img_logo);
            posterView = parent.findViewById(R.id.img_poster);
            titleView = parent.findViewById(R.id.text_title);
            descView = parent.findViewById(R.id.text_desc);
        }

        public void clearViews() {
            titleView.setText("");
            descView.setText("");
            logoView.setImageDrawable(null);
            posterView.setImageDrawable(null);
        }
    }

    /**
     * Has no effect until attachTo has looked up iv_close. On the reward path that lookup happens
     * after bindAd, so an ad click before it leaves clickBound false.
     */
    public final void setCloseListener() {
        if (!clickBound && closeView != null) {
            clickBound = true;
            closeView.setOnClickListener(NativeAdView.this);
        }
    }

    /**
     * Needs initViews to have run and the base attach to have set activity, because rendering and
     * binding use the found views and that activity. The poster joins the clickable views only for
     * patterns 1 and 4.
     */
    public final void bindAd(NativeUnifiedADData ad) {
        renderAd(ad);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adContainer.findViewById(R.id.img_logo));
        clickableViews.add(adContainer.findViewById(R.id.text_title));
        clickableViews.add(adContainer.findViewById(R.id.text_desc));
        View interParent = adContainer.findViewById(R.id.inter_parent);
        if (interParent != null) {
            clickableViews.add(interParent);
        }
        View spaceBottom = adContainer.findViewById(R.id.space_bottom);
        if (spaceBottom != null) {
            clickableViews.add(spaceBottom);
        }
        clickableViews.add(adContainer.findViewById(R.id.custom_container));
        clickableViews.add(downloadButton);
        if (ad.getAdPatternType() == 1 || ad.getAdPatternType() == 4) {
            clickableViews.add(posterView); // 大图可点击
        }

        ad.bindAdToView(activity, adContainer, null, clickableViews);
        // Pattern 2 swaps the poster for the media view; a video error expires the ad.
        if (ad.getAdPatternType() == 2) {
            posterView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
            // 通过 bindMediaView 方法将 MediaView 传给SDK进行视频渲染
            ad.bindMediaView(mediaView, createVideoOption(), new NativeADMediaListener() {
                @Override
                public void onVideoError(AdError error) {
                    expire();
                }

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
                public void onVideoStart() {
                }

                @Override
                public void onVideoCompleted() {
                }

                @Override
                public void onVideoClicked() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoStop() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoLoaded(int i) {
                }
            });
        }

        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Exposure always reports the reward; non-reward ads also report the skip at once,
                // while reward ads wait for the countdown.
                notifyRewarded();
                if (!pendingShow) {
                    notifyVideoSkipped();
                }
            }

            @Override
            public void onADStatusChanged() {
                // 该广告可能是下载类广告，应用安装完成后，需要更新此广告的交互文案
                setButtonText(downloadButton, ad);
            }

            @Override
            public void onADError(AdError adError) {
                expire();
            }

            @Override
            public void onADClicked() {
                // Clicking a non-reward ad lets the user close it before the countdown ends.
                if (!pendingShow) {
                    setCloseListener();
                }
                notifyClicked();
            }
        });
        // Sets the first label; onADStatusChanged refreshes it as the download state changes.
        setButtonText(downloadButton, ad);
        List<View> ctaViews = new ArrayList<>();
        ctaViews.add(ctaButton);
        ad.bindCTAViews(ctaViews);
        String desc = ad.getCTAText();
        // A non-empty CTA text shows the CTA button and hides the download button with INVISIBLE,
        // so it still takes up its space in the layout.
        if (!TextUtils.isEmpty(desc)) {
            ctaButton.setText(desc);
            ctaButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isPrepared() {
        return super.isPrepared();
    }

    /**
     * Builds a new option set for each bindMediaView call; the values are passed to the SDK as
     * they are.
     */
    public final VideoOption createVideoOption() {
        final VideoOption.Builder builder = new VideoOption.Builder();
        // 自动播放策略
        builder.setAutoPlayPolicy(1);
        // 视频播放时静音
        builder.setAutoPlayMuted(true);
        // 详情页视频静音播放
        builder.setDetailPageMuted(true);
        // 是否需要视频封面图
        builder.setNeedCoverImage(true);
        // 是否需要视频播放进度条
        builder.setNeedProgressBar(true);
        // 不允许点击视频区域跳转详情页
        builder.setEnableDetailPage(false);
        // 不允许用户控制视频播放
        builder.setEnableUserControl(false);
        return builder.build();
    }

    /**
     * Resets the holder's views for patterns 1, 2 and 4 and leaves other patterns alone. It
     * returns early after onDestroy has nulled the ad, and needs viewHolder from initViews.
     */
    public final void clearPatternViews() {
        if (nativeAd == null) {
            return;
        }
        int adPattern = nativeAd.getAdPatternType();
        switch (adPattern) {
            case 1:
            case 2:
                viewHolder.clearViews();
                break;
            case 4:
                viewHolder.clearViews();
                break;
            default:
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
        // build container
        adContainer = (NativeAdContainer) LayoutInflater.from(AppProxy.getContext()).inflate(containerRes, null, false);
        // MATCH_PARENT on both axes, so the ad fills whatever parent it is later added to.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adContainer.setLayoutParams(layoutParams);
        initViews(adContainer);
        clearPatternViews();
        bindAd(nativeAd);
        // The reward path skips the container and readiness checks: it stores the view in
        // cachedView, starts ActivityRewardNative and returns true.
        if (pendingShow) {
            // 处理自渲染广告容器
            cachedView = adContainer;
            shown = true;
            closeView = adContainer.findViewById(R.id.iv_close);
            // 跳转
            Intent intent = new Intent(AppProxy.getContext(), ActivityRewardNative.class);
            activity.startActivity(intent);
            TextView tv = (TextView) closeView;
            tv.setText(AppProxy.getContext().getString(R.string.click_to_close_timer_reward, priority));
            // 启用计时器来更新右上角倒计时显示
            priority = 15;
            closeView.setVisibility(View.VISIBLE);
            closeView.postDelayed(countdownTask, 1000);
            return true;
        }
        // By the time this check runs, bindAd has already bound the ad, even if this returns
        // false.
        if (container == null || !isPrepared()) {
            return false;
        }
        container.setVisibility(View.VISIBLE);
        // Clearing first leaves this ad as the only child of the container.
        container.removeAllViews();
        container.addView(adContainer);
        closeView = adContainer.findViewById(R.id.iv_close);
        TextView tv = (TextView) closeView;
        tv.setText(AppProxy.getContext().getString(R.string.click_to_close_timer, priority));
        closeView.setVisibility(View.VISIBLE);
        closeView.postDelayed(countdownTask, 1000);
        // The close button responds at once only when AdUtils.shouldShowAd approves this position;
        // otherwise it waits for an ad click or the countdown.
        if (AdUtils.shouldShowAd(AdConfigCache.interstitialAdCache, getPositionTag(), adInfo)) {
            setCloseListener();
        }
        shown = true;
        return true;
    }

    @Override
    public void onClick(View v) {
        // Setting 0 makes the next countdown tick go to -1, enter the stop branch and end the
        // chain. Close is reported only while the activity is alive and not finishing.
        priority = 0;
        if (activity != null && !activity.isFinishing()) {
            notifyClosed();
            ActivityRewardNative.close();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the SDK data once; afterwards clearPatternViews returns early.
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /**
     * The holder is built from parentViews, but the other lookups use adContainer, so the caller
     * must pass adContainer, as attachTo does.
     */
    public final void initViews(View parentViews) {
        viewHolder = new ViewHolder(parentViews);
        mediaView = adContainer.findViewById(R.id.gdt_media_view);
        posterView = adContainer.findViewById(R.id.img_poster);
        downloadButton = adContainer.findViewById(R.id.btn_download);
        ctaButton = adContainer.findViewById(R.id.btn_cta);
        View btnView = adContainer.findViewById(R.id.ad_button);
        if (btnView != null) {
            //构造属性动画
            ObjectAnimator translate = ObjectAnimator.ofFloat(btnView, View.TRANSLATION_X, -20, 0, 20, 0);
            translate.setDuration(200);
            translate.setRepeatCount(4);
            translate.setRepeatMode(ObjectAnimator.REVERSE);
            translate.start();
        }
    }

    /**
     * 根据广告的状态修改广告交互区域的文案
     */
    public final void setButtonText(Button button, NativeUnifiedADData nativeADData) {
        // Non-app ads and any unlisted status get the browse label; status 4 formats the download
        // progress into the label.
        if (!nativeADData.isAppAd()) { // 非app类广告
            button.setText("浏览");
            return;
        }
        int status = nativeADData.getAppStatus();
        switch (status) {
            case 0: // 去下载
                button.setText("下载");
                break;
            case 1: // 启动
                button.setText("启动");
                break;
            case 4: // 正在下载/下载中
                button.setText(AppProxy.getContext().getString(R.string.ads_downloading, nativeADData.getProgress()));
                break;
            case 8: // 安装
                button.setText("安装");
                break;
            case 16: // 下载失败，重新下载
                button.setText("下载失败，重新下载");
                break;
            case 2: // 立即更新
                button.setText("更新");
                break;
            default:
                button.setText("浏览");
                break;
        }
    }

    public final void renderAd(NativeUnifiedADData ad) {
        int pattern = ad.getAdPatternType();
        // Patterns 1 and 2 load the icon and the image; pattern 4 loads its image into the logo
        // view and clears the poster; any other pattern renders nothing. Glide is bound to
        // activity, so that must already be set.
        switch (pattern) {
            case 1:
            case 2: {
                posterView.setVisibility(View.VISIBLE);
                Glide.with(activity).load(ad.getIconUrl()).into(viewHolder.logoView);
                Glide.with(activity).load(ad.getImgUrl()).into(viewHolder.posterView);
                viewHolder.titleView.setText(ad.getTitle());
                viewHolder.descView.setText(ad.getDesc());
                break;
            }
            case 4: {
                Glide.with(activity).load(ad.getImgUrl()).into(viewHolder.logoView);
                viewHolder.posterView.setImageDrawable(null);
                viewHolder.titleView.setText(ad.getTitle());
                viewHolder.descView.setText(ad.getDesc());
                break;
            }
            default:
        }
    }
}
