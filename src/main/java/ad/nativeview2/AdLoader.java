/*
 * Starts one ad request through one of several ad SDKs and reports its outcome to an AdManager.
 * loadAd picks a loader method by the config's ad-type key. Each loader builds an SDK request and,
 * from the SDK callbacks, wraps the delivered ad in a BaseInterstitialAd subtype held in
 * currentAd, with the manager as its listener. Outcomes go through applyAdResult or applyAdError,
 * which move state from pending 102 to 103 or 104 and call the manager with this loader's hashCode
 * as its key. A main-looper timer flags timedOut when no outcome arrives within timeoutMillis, and
 * the SDKs' show, click, reward, skip and close events are relayed to currentAd.
 */
package ad.nativeview2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.impl.Analytics;
import ad.config.model.AdConfig;
import ad.nativeview.AdError2;
import app.ads.reward.RewardVideoCache;
import app.ads.sdk.AdSdkManager;
import app.ads.util.ListUtils;
import ad.mediation.util.TtVideoOptions;
import ad.report.load.AdLoadReporter;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.RewardVideoListener;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.wannuosili.sdk.WNAdSdk;
import com.wannuosili.sdk.WNAdSlot;
import com.wannuosili.sdk.WNRewardVideoAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdLoader {
    /**
     * Wrapper for the ad of the current request. Some loaders assign it before the SDK request
     * starts and others only inside the load callback. Every SDK listener in this class reads the
     * field at the moment the event fires, not a captured copy, so events reach whichever wrapper
     * the field holds by then.
     */
    public BaseInterstitialAd currentAd;
    /**
     * Uptime in milliseconds at which loadTtFullScreen or loadTtInteractionExpress received its ad
     * from the SDK.
     */
    public long loadStartTime;
    /**
     * Receives load results, failures and timeouts, and is added as a listener to each wrapper so
     * it also gets that wrapper's show, click and close events.
     */
    public final AdManager adManager;
    /**
     * Supplies the position that every wrapper is built with, the report page and source used in
     * load reports, and the express width and height for the draw feed request.
     */
    public AdContext adContext;
    /**
     * Assigned by loadAd before any loader runs. applyAdError reads its id, type and group id, so
     * a failure can only be reported after loadAd has set it.
     */
    public AdConfig currentConfig;
    /**
     * Numeric type given to the constructor. It is forwarded only to the failure report, next to
     * the string type taken from the config.
     */
    public int adType;
    /**
     * Set to true by the timeout runnable when the deadline passes and state is still 102.
     * applyAdResult and applyAdError pass it on, so a result that arrives after the deadline is
     * still delivered, but flagged.
     */
    public boolean timedOut;
    /**
     * Load state: 101 before any load, 102 while a request is pending, 103 after applyAdResult and
     * 104 after applyAdError or a load that never started. The timeout check acts only on 102.
     */
    public int state = 101;
    /**
     * Delay in milliseconds from the start of loadAd until the timeout check. A value of zero or
     * less means loadAd posts no timer.
     */
    public long timeoutMillis = 1500L;
    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread whichever thread
     * called loadAd.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stores the manager that will receive outcomes, the context that supplies position and report
     * fields, and the numeric type used in failure reports.
     */
    public AdLoader(@NonNull AdManager adManager, @NonNull AdContext adContext, int adType) {
        this.adManager = adManager;
        this.adContext = adContext;
        this.adType = adType;
    }

    /**
     * Used for the keys ttm_i_fs_2 and ttm_i_hs_2. It delegates unchanged, so those keys load
     * exactly like ttm_iv.
     */
    public final boolean loadFullVideo(@NonNull Activity activity, @NonNull AdConfig config) {
        return loadTtFullVideoAd(activity, config);
    }

    /**
     * Returns false without making a request when the mediation SDK has not loaded its config;
     * loadAd then sets state 104 and posts no timer. On success the ad is wrapped when it loads,
     * but the result is only applied once the SDK reports that the video is cached.
     */
    public final boolean loadTtRewardAd(@NonNull Activity activity, @NonNull final AdConfig config) {
        AdSlot adSlot;
        TTRewardAd ttRewardAd;
        if (!TTMediationAdSdk.configLoadSuccess()) {
            return false;
        }
        // loadAd never passes a null activity, so only a direct caller reaches this branch. It
        // records an analytics event with the layer and type and returns false, without calling
        // applyAdError, so the manager is not told here.
        if (activity == null) {
            Map<String, String> pro = new HashMap<>();
            pro.put("layer", String.valueOf(config.getLayer()));
            pro.put("adType", config.getAdType());
            Analytics.getInstance().record("do_sdk_load_failed", pro);
            return false;
        }
        // The video option turns muting off for playback of this reward ad.
        TTVideoOption videoOption = new TTVideoOption.Builder().setMuted(false).build();
        adSlot = new AdSlot.Builder().setTTVideoOption(videoOption).setRewardName("金币").setRewardAmount(999).setUserID("user123").setOrientation(1).build();
        ttRewardAd = new TTRewardAd(activity, config.getAdId());
        ttRewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                // The wrapper is built and registered as soon as the ad loads, but the manager is
                // not told of the result until onRewardVideoCached.
                AdLoader.this.currentAd = new TtRewardWrapper(adContext.getPosition(), config, ttRewardAd);
                AdLoader.this.currentAd.setLoaded(true);
                AdLoader.this.currentAd.addListener(AdLoader.this.adManager);
            }

            @Override
            public void onRewardVideoCached() {
                // Applies the result only if onRewardVideoAdLoad has already built the wrapper. A
                // cached event that comes without an earlier load event leaves state at 102, so
                // the timer can still fire.
                if (AdLoader.this.currentAd != null) {
                    AdLoader adLoader = AdLoader.this;
                    adLoader.applyAdResult(adLoader.currentAd, false);
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // Converts the SDK's code and message into an AdError2. applyAdError sets state
                // 104, so the pending timeout check then does nothing.
                AdLoader.this.applyAdError(AdError2.ttError(adError.code, adError.message), false);
            }
        });
        return true;
    }

    /**
     * Unlike loadTtRewardAd, this applies the result directly in the load callback and ignores the
     * cached event. It returns false only when the mediation config has not loaded.
     */
    public final boolean loadTtFullVideoAd(@NonNull Activity activity, @NonNull final AdConfig config) {
        if (!TTMediationAdSdk.configLoadSuccess()) {
            return false;
        }
        // Declared final so the anonymous callback can capture it when it builds the
        // TtFullVideoWrapper.
        final TTFullVideoAd ttFullVideoAd = new TTFullVideoAd(activity, config.getAdId());
        ttFullVideoAd.loadFullAd(new AdSlot.Builder().setAdStyleType(1).setUserID("user123").setMediaExtra("media_extra").setOrientation(1).build(), new TTFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoAdLoad() {
                AdLoader.this.currentAd = new TtFullVideoWrapper(adContext.getPosition(), config, ttFullVideoAd);
                AdLoader.this.currentAd.setLoaded(true);
                AdLoader.this.currentAd.addListener(AdLoader.this.adManager);
                AdLoader adLoader = AdLoader.this;
                adLoader.applyAdResult(adLoader.currentAd, false);
            }

            @Override
            public void onFullVideoLoadFail(AdError adError) {
                AdLoader.this.applyAdError(AdError2.ttError(adError.code, adError.message), false);
            }

            @Override
            public void onFullVideoCached() {
            }
        });
        return true;
    }

    /**
     * Loads an interstitial through UnifiedInterstitialAD. The wrapper is built and the manager
     * registered before loadAD, so every listener callback, including onADReceive, finds currentAd
     * already set.
     */
    public final void loadGdtInterstitial(@NonNull Activity activity, @NonNull final AdConfig config) {
        UnifiedInterstitialAD unifiedInterstitialAD = new UnifiedInterstitialAD(activity, config.getAdId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADExposure() {
                // A single exposure event marks the ad both shown and rewarded, so this
                // interstitial type counts as rewarded as soon as it is displayed.
                if (AdLoader.this.currentAd != null) {
                    AdLoader.this.currentAd.notifyShown();
                    AdLoader.this.currentAd.notifyRewarded();
                }
            }

            @Override
            public void onADClosed() {
                if (AdLoader.this.currentAd != null) {
                    AdLoader.this.currentAd.notifyClosed();
                }
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADReceive() {
                // The cast holds because this method stores an InterstitialAdView in currentAd
                // before loading. If AdUtils.isSourceAllowed rejects the wrapper's ECPM level for
                // this config, the delivered ad is reported as a priceNotSatisfied failure, and
                // the load ends with state 104.
                if (!AdUtils.isSourceAllowed(config, ((InterstitialAdView) AdLoader.this.currentAd).getEcpmLevel())) {
                    AdLoader.this.applyAdError(AdError2.priceNotSatisfied, false);
                } else {
                    AdLoader.this.currentAd.setLoaded(true);
                    AdLoader.this.applyAdResult(AdLoader.this.currentAd, false);
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                AdLoader.this.applyAdError(AdError2.txError(adError.getErrorCode(), adError.getErrorMsg()), false);
            }

            @Override
            public void onADClicked() {
                if (AdLoader.this.currentAd != null) {
                    AdLoader.this.currentAd.notifyClicked();
                }
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        });
        // Video options and the 5 to 60 second duration range are set on the ad object before
        // loadAD starts the request.
        unifiedInterstitialAD.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(false).setDetailPageMuted(false).setAutoPlayPolicy(1).build());
        unifiedInterstitialAD.setMinVideoDuration(5);
        unifiedInterstitialAD.setMaxVideoDuration(60);
        // The wrapper gets the activity as well as the ad. It is created before loading so that
        // callbacks arriving during or after loadAD can reach it.
        this.currentAd = new InterstitialAdView(this.adContext.getPosition(), config, unifiedInterstitialAD, activity);
        this.currentAd.addListener(this.adManager);
        unifiedInterstitialAD.loadAD();
    }

    /**
     * Uses the application context from AppProxy rather than an activity, so this path needs no
     * activity of its own, though loadAd still requires a live one.
     */
    public final void loadGdtNative(@NonNull final AdConfig config) {
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(AppProxy.getAppContext(), config.getAdId(), new NativeADUnifiedListener() {
            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                AdLoader.this.applyAdError(AdError2.txError(adError.getErrorCode(), adError.getErrorMsg()), false);
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // An empty delivered list counts as adListEmpty, which is a separate error from
                // the noFill used by the other SDKs' loaders.
                if (ListUtils.isEmpty(list)) {
                    AdLoader.this.applyAdError(AdError2.adListEmpty, false);
                    return;
                }
                // loadData(1) below asks for one ad, and only the first element of the list is
                // ever used.
                NativeUnifiedADData data = list.get(0);
                // The same ECPM-level filter as the interstitial path, here checked on the raw ad
                // data before any wrapper exists, so a rejected ad never replaces currentAd.
                if (!AdUtils.isSourceAllowed(config, data.getECPMLevel())) {
                    AdLoader.this.applyAdError(AdError2.priceNotSatisfied, false);
                    return;
                }
                // The wrapper is only created for an ad that passed the price check; it then gets
                // the manager as its listener and is marked loaded.
                AdLoader.this.currentAd = new NativeAdView(adContext.getPosition(), config, data);
                AdLoader.this.currentAd.addListener(AdLoader.this.adManager);
                AdLoader.this.currentAd.setLoaded(true);
                AdLoader.this.applyAdResult(AdLoader.this.currentAd, false);
            }
        });
        // AdUtils.isAlwaysOn picks NOConfirm, otherwise the Default download-confirm policy
        // applies.
        nativeUnifiedAD.setDownAPPConfirmPolicy(AdUtils.isAlwaysOn() ? DownAPPConfirmPolicy.NOConfirm : DownAPPConfirmPolicy.Default);
        nativeUnifiedAD.setMinVideoDuration(1);
        nativeUnifiedAD.setMaxVideoDuration(60);
        nativeUnifiedAD.setVideoPlayPolicy(1);
        nativeUnifiedAD.setVideoADContainerRender(1);
        nativeUnifiedAD.loadData(1);
    }

    /**
     * Loads a full-screen ad through the same UnifiedInterstitialAD class as loadGdtInterstitial,
     * but with loadFullScreenAD and a VideoInterstitialAdView wrapper. There is no ECPM check
     * here, and exposure marks the ad as shown only.
     */
    public final void loadGdtFullScreen(@NonNull Activity activity, @NonNull final AdConfig config) {
        UnifiedInterstitialAD unifiedInterstitialAD = new UnifiedInterstitialAD(activity, config.getAdId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADExposure() {
                if (AdLoader.this.currentAd != null) {
                    AdLoader.this.currentAd.notifyShown();
                }
            }

            @Override
            public void onADClosed() {
                if (AdLoader.this.currentAd != null) {
                    // The cast relies on this method having stored a VideoInterstitialAdView in
                    // currentAd. When the video did not finish, the skip is signalled before the
                    // close, so listeners see skip first.
                    if (!((VideoInterstitialAdView) AdLoader.this.currentAd).isVideoComplete()) {
                        AdLoader.this.currentAd.notifySkipped();
                    }
                    AdLoader.this.currentAd.notifyClosed();
                }
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADReceive() {
                // The guard matters only if currentAd was replaced by a null value; in the normal
                // flow the wrapper was set before loadFullScreenAD.
                if (AdLoader.this.currentAd != null) {
                    AdLoader.this.currentAd.setLoaded(true);
                    AdLoader.this.applyAdResult(AdLoader.this.currentAd, false);
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError adError) {
                AdError2 error = AdError2.txError(adError.getErrorCode(), adError.getErrorMsg());
                AdLoader.this.applyAdError(error, false);
            }

            @Override
            public void onADClicked() {
                if (AdLoader.this.currentAd != null) {
                    AdLoader.this.currentAd.notifyClicked();
                }
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        });
        unifiedInterstitialAD.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(false).setDetailPageMuted(false).setAutoPlayPolicy(1).build());
        unifiedInterstitialAD.setMinVideoDuration(5);
        unifiedInterstitialAD.setMaxVideoDuration(60);
        // The wrapper is created and registered before loadFullScreenAD, so onADReceive only marks
        // it loaded and applies it.
        this.currentAd = new VideoInterstitialAdView(this.adContext.getPosition(), config, unifiedInterstitialAD);
        this.currentAd.addListener(this.adManager);
        unifiedInterstitialAD.loadFullScreenAD();
    }

    /**
     * Loads a reward video with the application context. The wrapper is assigned before loadAD,
     * but the manager is only added as its listener once the ad has loaded.
     */
    public final void loadGdtRewardVideo(@NonNull final AdConfig config) {
        RewardVideoAD rewardVideoAD = new RewardVideoAD(AppProxy.getAppContext(), config.getAdId(), new RewardVideoADListener() {
            @Override
            public void onADExpose() {
                if (AdLoader.this.currentAd != null) {
                    AdLoader.this.currentAd.notifyShown();
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                if (AdLoader.this.currentAd != null) {
                    AdLoader.this.currentAd.notifyRewarded();
                }
            }

            @Override
            public void onADClick() {
                if (AdLoader.this.currentAd != null) {
                    AdLoader.this.currentAd.notifyClicked();
                }
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
                if (AdLoader.this.currentAd != null) {
                    AdLoader.this.currentAd.notifyClosed();
                }
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADLoad() {
                // Dereferences currentAd without a null check; this relies on the wrapper stored
                // at the end of the method, before loadAD was called.
                AdLoader.this.currentAd.setLoaded(true);
                AdLoader.this.currentAd.addListener(AdLoader.this.adManager);
                AdLoader adLoader = AdLoader.this;
                adLoader.applyAdResult(adLoader.currentAd, false);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onError(com.qq.e.comm.util.AdError adError) {
                AdLoader.this.applyAdError(AdError2.txError(adError.getErrorCode(), adError.getErrorMsg()), false);
            }
        }, true);
        // Assigned before loadAD so that onADLoad and the later show, reward and close events find
        // this wrapper.
        this.currentAd = new GdtRewardWrapper(this.adContext.getPosition(), config, rewardVideoAD);
        rewardVideoAD.loadAD();
    }

    /**
     * Returns false without a request when AdSdkManager reports the SDK as not initialized, in
     * which case loadAd sets state 104 and posts no timer.
     */
    public final boolean loadWnRewardVideo(Activity activity, final AdConfig config) {
        if (!AdSdkManager.getInstance().wannuosiInitialized) {
            return false;
        }
        WNAdSlot slot = new WNAdSlot.Builder()
                .setSlotId(config.getAdId())
                .setOrientation(1)
                .setUserId("user123")
                .setMediaExtra("media_extra")
                .build();
        WNAdSdk.getAdManager().loadRewardVideoAd(slot, new WNRewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onLoad(final WNRewardVideoAd ad) {
                // The interaction listener is attached before the wrapper exists. That is harmless
                // because its events are only fired later, when the ad is shown, and they read
                // currentAd at that time.
                ad.setInteractionListener(new WNRewardVideoAd.InteractionListener() {
                    @Override
                    public void onRewardVerify(boolean verify, int amount, String msg) {
                        // A verified reward notifies rewarded. A reward that was not verified is
                        // treated as a skip, so the user gets the skipped event instead of a
                        // reward.
                        if (verify) {
                            if (currentAd != null) {
                                currentAd.notifyRewarded();
                                return;
                            }
                            return;
                        }
                        if (currentAd != null) {
                            currentAd.notifySkipped();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onAdShow() {
                        if (currentAd != null) {
                            currentAd.notifyShown();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (currentAd != null) {
                            currentAd.notifyClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (currentAd != null) {
                            currentAd.notifyClosed();
                        }
                    }
                });
                // The wrapper is built, marked loaded, registered with the manager and applied in
                // one step, within the same load callback.
                currentAd = new WnRewardWrapper(adContext.getPosition(), config, ad);
                currentAd.setLoaded(true);
                currentAd.addListener(adManager);
                applyAdResult(currentAd, false);
            }

            @Override
            public void onError(int code, String msg) {
                applyAdError(AdError2.wnslError(code, msg), false);
            }
        });
        return true;
    }

    /**
     * Returns true when a loader started a request. The outcome then arrives later through
     * applyAdResult or applyAdError, possibly after the timeout has already flagged this load.
     */
    public boolean loadAd(Activity activity, @NonNull AdConfig config) {
        boolean started = false;
        // With a null or finishing activity, nothing is reported or requested: state becomes 104
        // at the end and false is returned.
        if (activity != null && !activity.isFinishing()) {
            String typeKey = config.getAdType();
            // currentConfig and the pending state must be set before the switch, because a loader
            // can call applyAdError synchronously, and applyAdError reads currentConfig.
            currentConfig = config;
            state = 102;
            // The load-start report is sent before the key is checked, so an unknown key is still
            // reported as started even though its load then fails.
            AdLoadReporter.reportLoadStart(config.getAdId(), adContext.getPosition(), typeKey, config.getLayer(), config.getGroupId(), adContext.getReportPage(), adContext.getReportSource());
            // Loaders that return void set started to true even when they fail at once. For
            // example, with ks_iv and a non-numeric id, loadKsFullScreen calls applyAdError, state
            // becomes 104 and true is still returned; the timer then finds 104 and does nothing.
            switch (typeKey) {
                case "tt_im":
                    loadTtInteractionExpress(activity, config);
                    started = true;
                    break;
                case "tt_i_fs_2":
                case "tt_i_hs_2":
                    loadTtInterstitialVersion2(config);
                    started = true;
                    break;
                case "tt_iv":
                    loadTtFullScreen(config);
                    started = true;
                    break;
                case "tx_nc_fs":
                case "tx_nc_da1":
                case "tx_rwn":
                    loadGdtNative(config);
                    started = true;
                    break;
                case "tx_iv":
                    loadGdtFullScreen(activity, config);
                    started = true;
                    break;
                case "tx_im":
                case "tx_im3":
                    loadGdtInterstitial(activity, config);
                    started = true;
                    break;
                case "ks_nc_fs":
                case "ks_nc_da1":
                case "ks_rwn":
                    loadKsNative(config);
                    started = true;
                    break;
                case "ks_iv":
                    loadKsFullScreen(config);
                    started = true;
                    break;
                case "ks_dw_fs":
                    loadKsDraw(activity, config);
                    started = true;
                    break;
                case "ks_im":
                    loadKsInterstitial(activity, config);
                    started = true;
                    break;
                case "tt_dw_fs":
                    loadTtDrawFeed(activity, config);
                    started = true;
                    break;
                case "tt_rw":
                    loadTtRewardVideo(config);
                    started = true;
                    break;
                case "tx_rw":
                case "tx_rw2":
                    loadGdtRewardVideo(config);
                    started = true;
                    break;
                case "ks_rw":
                    loadKsRewardVideo(config);
                    started = true;
                    break;
                case "sig_rw":
                    // From here on, the loaders return booleans. A false result, for instance from
                    // an SDK that is not initialized or whose config is not loaded, leaves started
                    // false, so no timer is posted.
                    started = loadWindRewardVideo(activity, config);
                    break;
                case "mtg_rw1":
                    loadMintegralReward(activity, config);
                    started = true;
                    break;
                case "wnsl_rw":
                    started = loadWnRewardVideo(activity, config);
                    break;
                case "ttm_rw":
                    started = loadTtRewardAd(activity, config);
                    break;
                case "ttm_nf":
                case "ttm_rwn":
                    started = loadTtMediationNative(activity, config);
                    break;
                case "sig_nf":
                    started = loadWindNative(activity, config);
                    break;
                case "ttm_iv":
                    started = loadTtFullVideoAd(activity, config);
                    break;
                case "ttm_i_fs_2":
                case "ttm_i_hs_2":
                    started = loadFullVideo(activity, config);
                    break;
                case "ttm_im":
                    started = loadTtInterstitial(activity, config);
                    break;
                // An unrecognised key leaves started false, so state becomes 104 and false is
                // returned, after the start report was already sent.
                default:
                    break;
            }
            // Example: a load started at uptime 10000 with the default 1500 ms is checked at
            // uptime 11500. A result that arrives at 11200 has already set state 103, so the check
            // does nothing.
            if (started && timeoutMillis > 0L) {
                SystemClock.uptimeMillis();
                // marks the load as timed out if no result arrived in time
                handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        // Only a still-pending load is flagged. Once timedOut is set, a result
                        // that arrives later is passed to the manager with timedOut true.
                        if (state == 102) {
                            timedOut = true;
                            // hashCode identifies this loader to the manager, matching the key
                            // used in onAdLoaded and onAdFailed.
                            adManager.onLoadTimeout(AdLoader.this.hashCode(), false);
                        }
                    }
                }, SystemClock.uptimeMillis() + timeoutMillis);
            }
            // The state is set to pending before the loaders run, so a result or failure delivered
            // during the call is kept. The posted check runs later on the main looper. Any result
            // or failure that arrives before the deadline moves the state to 103 or 104, and the
            // check then does nothing.
            if (!started) {
                state = 104;
            }
            return started;
        }
        state = 104;
        return false;
    }

    /**
     * Loads a reward video through KsAdSDK. The ad id must parse as a long for the scene to be
     * built.
     */
    public final void loadKsRewardVideo(final AdConfig config) {
        KsScene slot = new KsScene.Builder(Long.valueOf(config.getAdId()))
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(slot, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                applyAdError(AdError2.ksError(code, msg), false);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> ads) {
                // A null or empty list is reported as noFill, and no wrapper is created.
                if (ads == null || ads.size() <= 0) {
                    applyAdError(AdError2.noFill, false);
                    return;
                }
                final KsRewardVideoAd ad = ads.get(0);
                // The interaction listener is attached before the wrapper is assigned; its events
                // only come when the ad is shown, after currentAd has been set a few lines below.
                ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onPageDismiss() {
                        if (currentAd != null) {
                            currentAd.notifyClosed();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        if (currentAd != null) {
                            currentAd.notifyClosed();
                        } else {
                            applyAdError(AdError2.unknownException, false);
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                    }

                    @Override
                    public void onVideoSkipToEnd(long playDuration) {
                    }

                    @Override
                    public void onVideoPlayStart() {
                        if (currentAd != null) {
                            currentAd.notifyShown();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        if (currentAd != null) {
                            currentAd.notifyClicked();
                        }
                    }

                    @Override
                    public void onRewardVerify() {
                        if (currentAd != null) {
                            currentAd.notifyRewarded();
                        }
                    }
                });
                // The wrapper is marked loaded and registered, then applied, which sets state 103.
                currentAd = new KsRewardWrapper(adContext.getPosition(), config, ad);
                currentAd.setLoaded(true);
                currentAd.addListener(adManager);
                applyAdResult(currentAd, false);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }
        });
    }

    /**
     * Loads an interstitial through the mediation SDK with a 600 by 600 image size. It returns
     * false when the mediation config has not loaded.
     */
    public final boolean loadTtInterstitial(@NonNull Activity activity, @NonNull final AdConfig config) {
        TTInterstitialAd ad;
        if (!TTMediationAdSdk.configLoadSuccess()) {
            return false;
        }
        AdSlot adSlot = new AdSlot.Builder().setImageAdSize(600, 600).build();
        ad = new TTInterstitialAd(activity, config.getAdId());
        ad.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoad() {
                // The wrapper, the loaded flag and the listener are set before applyAdResult, so
                // the manager receives an ad that is ready to use.
                AdLoader.this.currentAd = new TtInterstitialWrapper(adContext.getPosition(), config, ad);
                AdLoader.this.currentAd.setLoaded(true);
                AdLoader.this.currentAd.addListener(AdLoader.this.adManager);
                AdLoader adLoader = AdLoader.this;
                adLoader.applyAdResult(adLoader.currentAd, false);
            }

            @Override
            public void onInterstitialLoadFail(AdError adError) {
                AdLoader.this.applyAdError(AdError2.ttError(adError.code, adError.message), false);
            }
        });
        return true;
    }

    /**
     * Loads one express draw-feed ad. The result is only applied after the ad renders, not when it
     * is delivered.
     */
    public final void loadTtDrawFeed(@NonNull Context context, final @NonNull AdConfig config) {
        TTAdNative ad = TTAdSdk.getAdManager().createAdNative(AppProxy.getAppContext());
        // The accepted express height is the context's express height plus 48. For example, a
        // height of 600 requests 648.
        com.bytedance.sdk.openadsdk.AdSlot slot = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId(config.getAdId())
                .setExpressViewAcceptedSize(adContext.getExpressWidth(), adContext.getExpressHeight() + 48)
                .setAdCount(1)
                .build();
        ad.loadExpressDrawFeedAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                applyAdError(AdError2.ttError(code, message), false);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    applyAdError(AdError2.noFill, false);
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                // Allows the draw ad to interrupt video playback, as set on the SDK object before
                // its listeners are attached.
                ad.setCanInterruptVideoPlay(true);
                currentAd = new TtDrawWrapper(adContext.getPosition(), config, ad);
                currentAd.addListener(adManager);
                // The wrapper is registered before the listeners are attached, so onRenderSuccess
                // can apply it right away.
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (currentAd != null) {
                            currentAd.notifyClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (currentAd != null) {
                            currentAd.notifyShown();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure is reported as unknownException, without the SDK's
                        // message or code.
                        applyAdError(AdError2.unknownException, false);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // This is the only place the draw feed result is applied; applyAdResult
                        // also marks the wrapper loaded, which was not done earlier.
                        applyAdResult(currentAd, false);
                    }
                });
                ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoAdStartPlay() {
                        if (currentAd != null) {
                            // For this draw ad, the start of video playback is what counts as the
                            // reward.
                            currentAd.notifyRewarded();
                        }
                    }

                    @Override
                    public void onVideoLoad() {
                    }

                    @Override
                    public void onProgressUpdate(long current, long total) {
                    }

                    @Override
                    public void onVideoAdPaused() {
                    }

                    @Override
                    public void onVideoAdContinuePlay() {
                    }

                    @Override
                    public void onVideoAdComplete() {
                    }

                    @Override
                    public void onVideoError(int errCode, int extraCode) {
                        if (currentAd != null) {
                            // A video error expires the wrapper rather than reporting a load
                            // failure, so the state stays as it was.
                            currentAd.expire();
                        }
                    }

                    @Override
                    public void onClickRetry() {
                    }
                });
                // render starts rendering; onRenderSuccess or onRenderFail then decides the
                // outcome.
                ad.render();
            }
        });
    }

    /**
     * The boolean from videoAd.loadAd becomes loadAd's started flag, so a load the SDK refuses
     * leaves state 104 and posts no timer.
     */
    public final boolean loadWindRewardVideo(Activity activity, final AdConfig config) {
        final WindRewardedVideoAd videoAd = new WindRewardedVideoAd(activity, new WindRewardAdRequest(config.getAdId(), null, null));
        videoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdPlayEnd(String placementId) {
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                if (AdLoader.this.currentAd != null) {
                    AdLoader.this.currentAd.notifyClicked();
                }
            }

            @Override
            public void onVideoAdPreLoadFail(String placementId) {
                // A preload failure is reported as noFill, in the same way as the load errors of
                // the other SDKs.
                AdLoader.this.applyAdError(AdError2.noFill, false);
            }

            @Override
            public void onVideoAdPlayError(WindAdError error, String placementId) {
                // With a wrapper present, a playback error closes it; with no wrapper, the error
                // is reported as a load failure.
                if (AdLoader.this.currentAd != null) {
                    AdLoader.this.currentAd.notifyClosed();
                } else {
                    AdLoader.this.applyAdError(AdError2.unknownException, false);
                }
            }

            @Override
            public void onVideoAdPlayStart(String placementId) {
                if (AdLoader.this.currentAd != null) {
                    AdLoader.this.currentAd.notifyShown();
                }
            }

            @Override
            public void onVideoAdPreLoadSuccess(String placementId) {
            }

            @Override
            public void onVideoAdLoadError(WindAdError error, String placementId) {
                AdLoader.this.applyAdError(AdError2.sigmobError(error.getErrorCode(), error.getMessage()), false);
            }

            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                // The wrapper is not marked loaded here; applyAdResult does that before it calls
                // the manager.
                AdLoader.this.currentAd = new WindRewardWrapper(adContext.getPosition(), config, videoAd);
                AdLoader.this.currentAd.addListener(AdLoader.this.adManager);
                AdLoader.this.applyAdResult(AdLoader.this.currentAd, false);
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo rewardInfo, String placementId) {
                // The reward is sent only when the close info says playback completed, and it is
                // sent before the close event.
                if (rewardInfo.isComplete() && AdLoader.this.currentAd != null) {
                    AdLoader.this.currentAd.notifyRewarded();
                }
                if (AdLoader.this.currentAd != null) {
                    AdLoader.this.currentAd.notifyClosed();
                }
            }
        });
        return videoAd.loadAd();
    }

    /**
     * loadAd reads this value only when it posts its timer, so a change applies to the next load
     * and not to a deadline that is already posted.
     */
    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Marks the load as done and the ad as loaded, then hands the ad to the manager with this
     * loader's key and the current timedOut flag. A result that comes after a failure still
     * overwrites state with 103.
     */
    public final void applyAdResult(@NonNull AdResult ad, boolean mainThread) {
        state = 103;
        ad.setLoaded(true);
        adManager.onAdLoaded(hashCode(), ad, false, false, timedOut);
    }

    /**
     * Builds a scene for one ad. A non-numeric id makes Long.valueOf throw; the catch turns that
     * into unknownException before any request is made.
     */
    public final void loadKsInterstitial(@NonNull Context context, @NonNull final AdConfig config) {
        KsScene slot;
        try {
            slot = new KsScene.Builder(Long.valueOf(config.getAdId()))
                    .adNum(1)
                    .build();
        } catch (Exception e) {
            applyAdError(AdError2.unknownException, false);
            return;
        }
        KsAdSDK.getLoadManager().loadInterstitialAd(slot, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                applyAdError(AdError2.ksError(code, msg), false);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    applyAdError(AdError2.noFill, false);
                    return;
                }
                KsInterstitialAd ad = ads.get(0);
                // The result is applied before the interaction listener is attached, so events the
                // SDK fires after applyAdResult are only relayed once the listener is set below.
                currentAd = new InterstitialAd(adContext.getPosition(), config, ad);
                currentAd.addListener(adManager);
                applyAdResult(currentAd, false);
                ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (currentAd != null) {
                            currentAd.notifyClicked();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Both onAdClosed and onPageDismiss signal close and then reward, so if
                        // the SDK fires both, the wrapper receives each event twice.
                        if (currentAd != null) {
                            currentAd.notifyClosed();
                            currentAd.notifyRewarded();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (currentAd != null) {
                            currentAd.notifyShown();
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        if (currentAd != null) {
                            currentAd.notifyClosed();
                            currentAd.notifyRewarded();
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                    }

                    @Override
                    public void onVideoPlayEnd() {
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                    }

                    @Override
                    public void onVideoPlayStart() {
                    }
                });
            }
        });
    }

    /**
     * If the SDK is not initialized, the failure is reported through applyAdError, which sets 104
     * and tells the manager, and false is returned; loadAd then sets 104 again and posts no timer.
     */
    public final boolean loadWindNative(@NonNull Context context, @NonNull final AdConfig config) {
        if (!WindAds.sharedAds().isInit()) {
            applyAdError(AdError2.configError, false);
            return false;
        }
        final WindNativeUnifiedAd nativeAd = new WindNativeUnifiedAd(context, new WindNativeAdRequest(config.getAdId(), null, 1, null));
        nativeAd.loadAd(new WindNativeUnifiedAd.NativeAdLoadListener() {
            @Override
            public void onError(WindAdError error, String placementId) {
                applyAdError(AdError2.ttError(error.getErrorCode(), error.getMessage()), false);
            }

            @Override
            public void onFeedAdLoad(String placementId) {
                // The delivered ads are read from the request object after the callback. A null or
                // empty list falls through to adListEmpty, and only the first entry is wrapped.
                List<NativeADData> nativeADDataList = nativeAd.getNativeADDataList();
                if (nativeADDataList != null && !nativeADDataList.isEmpty()) {
                    NativeADData data = nativeADDataList.get(0);
                    currentAd = new WindNativeWrapper(adContext.getPosition(), config, data);
                    currentAd.addListener(adManager);
                    applyAdResult(currentAd, false);
                    return;
                }
                applyAdError(AdError2.adListEmpty, false);
            }
        });
        return true;
    }

    /**
     * Keys tt_i_fs_2 and tt_i_hs_2 load through the same full-screen path as tt_iv.
     */
    public final void loadTtInterstitialVersion2(AdConfig config) {
        loadTtFullScreen(config);
    }

    /**
     * Marks the load failed, sends a failure report built from currentConfig, the context and the
     * error text, then tells the manager. Because it reads currentConfig, loadAd must have run
     * first.
     */
    public final void applyAdError(@NonNull AdError2 error, boolean loadNextLayer) {
        state = 104;
        AdLoadReporter.reportLoadFailed(currentConfig.getAdId(), adContext.getPosition(), currentConfig.getAdType(), adType, currentConfig.getGroupId(), adContext.getReportPage(), adContext.getReportSource(), error.toString(), timedOut);
        adManager.onAdFailed(hashCode(), error, false, timedOut);
    }

    /**
     * Loads one unified native ad through the mediation SDK. It returns false when the mediation
     * config has not loaded.
     */
    public final boolean loadTtMediationNative(@NonNull Context context, @NonNull final AdConfig config) {
        if (!TTMediationAdSdk.configLoadSuccess()) {
            return false;
        }
        // The image width comes from DimenUtils.getAdWidthDp(0) and the height is fixed at 320,
        // with a single ad requested.
        AdSlot adSlot = new AdSlot.Builder().setTTVideoOption(TtVideoOptions.defaultOption()).setAdStyleType(2)
                .setImageAdSize(DimenUtils.getAdWidthDp(0), 320).setAdCount(1).build();
        new TTUnifiedNativeAd(context, config.getAdId()).loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> ads) {
                // Only the first ad is wrapped; a null or empty list gives adListEmpty.
                if (ads != null && !ads.isEmpty()) {
                    TTNativeAd ad = ads.get(0);
                    currentAd = new NativeAdController(adContext.getPosition(), config, ad);
                    currentAd.setLoaded(true);
                    currentAd.addListener(adManager);
                    applyAdResult(currentAd, false);
                    return;
                }
                applyAdError(AdError2.adListEmpty, false);
            }

            @Override
            public void onAdLoadedFial(AdError adError) {
                applyAdError(AdError2.ttError(adError.code, adError.message), false);
            }
        });
        return true;
    }

    /**
     * Loads a full-screen video through KsAdSDK. A failure to parse the id is caught and reported
     * as unknownException before any request is made.
     */
    public final void loadKsFullScreen(@NonNull final AdConfig config) {
        KsScene slot;
        try {
            slot = new KsScene.Builder(Long.valueOf(config.getAdId()))
                    .build();
        } catch (Exception e) {
            applyAdError(AdError2.unknownException, false);
            return;
        }
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(slot, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> ads) {
                // A list that ListUtils.isEmpty accepts as empty is reported as noFill.
                if (ListUtils.isEmpty(ads)) {
                    applyAdError(AdError2.noFill, false);
                    return;
                }
                KsFullScreenVideoAd ad = ads.get(0);
                // The wrapper is not marked loaded here, because applyAdResult sets loaded before
                // it calls the manager.
                currentAd = new FullScreenVideoAd(adContext.getPosition(), config, ad);
                currentAd.addListener(adManager);
                applyAdResult(currentAd, false);
            }

            @Override
            public void onError(int code, String msg) {
                applyAdError(AdError2.ksError(code, msg), false);
            }
        });
    }

    /**
     * Loads a reward video through TTAdNative with an express size of 500 by 500, using the
     * application context.
     */
    public final void loadTtRewardVideo(final AdConfig config) {
        TTAdSdk.getAdManager().createAdNative(AppProxy.getAppContext())
                .loadRewardVideoAd(new com.bytedance.sdk.openadsdk.AdSlot.Builder().setCodeId(config.getAdId())
                .setExpressViewAcceptedSize(500.0f, 500.0f).build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                applyAdError(AdError2.ttError(code, message), false);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                currentAd = new TtRewardVideoWrapper(adContext.getPosition(), config, ad);
                currentAd.setLoaded(true);
                currentAd.addListener(adManager);
                // The interaction listener is attached before applyAdResult, so the ad the manager
                // receives already relays its show, reward and close events.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        if (currentAd != null) {
                            currentAd.notifyClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        if (currentAd != null) {
                            currentAd.notifyShown();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean verify, int amount, String rewardName, int errorCode, String errorMsg) {
                        // Only a verified reward is relayed; an unverified one produces no event
                        // at all, where the wn loader signals a skip.
                        if (verify && currentAd != null) {
                            currentAd.notifyRewarded();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        // With a wrapper present, a video error closes it; with no wrapper, the
                        // error is reported as a load failure.
                        if (currentAd != null) {
                            currentAd.notifyClosed();
                        } else {
                            applyAdError(AdError2.unknownException, false);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onVideoComplete() {
                    }
                });
                applyAdResult(currentAd, false);
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }

    /**
     * Loads a full-screen video with deep-link support, a 500 by 500 express size and orientation
     * 2. The result is applied in the load callback, and the cached callbacks are ignored.
     */
    public final void loadTtFullScreen(@NonNull final AdConfig config) {
        TTAdNative ad = TTAdSdk.getAdManager().createAdNative(AppProxy.getAppContext());
        com.bytedance.sdk.openadsdk.AdSlot slot = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId(config.getAdId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500.0f, 500.0f)
                .setOrientation(2)
                .build();
        SystemClock.uptimeMillis();
        ad.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                applyAdError(AdError2.ttError(code, message), false);
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
                // Records the uptime at which the ad arrived.
                loadStartTime = SystemClock.uptimeMillis();
                currentAd = new TtFullScreenWrapper(adContext.getPosition(), config, fullScreenVideoAd);
                currentAd.addListener(adManager);
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (currentAd != null) {
                            currentAd.notifyShown();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (currentAd != null) {
                            currentAd.notifyClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (currentAd != null) {
                            currentAd.notifyClosed();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (currentAd != null) {
                            currentAd.notifySkipped();
                        }
                    }

                    // Finishing the video is what counts as the reward here, while a skip sends
                    // the skipped event instead.
                    @Override
                    public void onVideoComplete() {
                        if (currentAd != null) {
                            currentAd.notifyRewarded();
                        }
                    }
                });
                // The loaded flag is set before applyAdResult, which sets it again and moves state
                // to 103.
                currentAd.setLoaded(true);
                applyAdResult(currentAd, false);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenVideoAd) {
            }

        });
    }

    /**
     * Loads a reward video through a handler from RewardVideoCache. The wrapper is stored before
     * handler.load, so the load-success callback can apply it.
     */
    public final void loadMintegralReward(Activity activity, AdConfig config) {
        // The handler is looked up by the config's placement id and ad id, and this loader's
        // listener is then set on it.
        final MBRewardVideoHandler handler = RewardVideoCache.getInstance().getHandler(AppProxy.getAppContext(), config.getPlacementId(), config.getAdId());
        handler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(String placementId, String unitId) {
            }

            @Override
            public void onVideoLoadSuccess(String placementId, String unitId) {
                // Applies the wrapper assigned before handler.load; onLoadSuccess above does
                // nothing, so only the video-loaded event completes the load.
                applyAdResult(currentAd, false);
            }

            @Override
            public void onVideoLoadFail(String msg) {
                // Load failures carry code -2, while show failures below carry -1, so the two can
                // be told apart in the error text.
                applyAdError(AdError2.mtgError(-2, msg), false);
            }

            @Override
            public void onAdShow() {
                if (currentAd != null) {
                    currentAd.notifyShown();
                }
            }

            @Override
            public void onShowFail(String msg) {
                // A show failure also goes through applyAdError, so even after a successful load
                // it sets state 104 and sends a failure report.
                applyAdError(AdError2.mtgError(-1, msg), false);
            }

            @Override
            public void onVideoAdClicked(String placementId, String unitId) {
                if (currentAd != null) {
                    currentAd.notifyClicked();
                }
            }

            @Override
            public void onVideoComplete(String placementId, String unitId) {
            }

            @Override
            public void onEndcardShow(String placementId, String unitId) {
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                if (currentAd != null) {
                    // The reward is sent only for a completed view, and it is sent before the
                    // close event.
                    if (isCompleteView) {
                        currentAd.notifyRewarded();
                    }
                    currentAd.notifyClosed();
                }
            }
        });
        // setRewardPlus(true) is applied to the handler before the wrapper is built and the load
        // starts.
        handler.setRewardPlus(true);
        currentAd = new MbRewardWrapper(this.adContext.getPosition(), config, handler);
        currentAd.addListener(this.adManager);
        handler.load();
    }

    /**
     * Loads an interaction express ad sized from DimenUtils for the given context. It counts as
     * loaded only after rendering succeeds.
     */
    public final void loadTtInteractionExpress(Context context, final AdConfig config) {
        TTAdNative ad = TTAdSdk.getAdManager().createAdNative(AppProxy.getAppContext());
        com.bytedance.sdk.openadsdk.AdSlot slot = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId(config.getAdId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DimenUtils.getAdWidthDp(context, 0), DimenUtils.getAdHeightDp(context, 200))
                .build();
        SystemClock.uptimeMillis();
        ad.loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Any SDK error becomes noFill; the SDK's code and message are not passed on.
                applyAdError(AdError2.noFill, false);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ListUtils.isEmpty(ads)) {
                    applyAdError(AdError2.noFill, false);
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                currentAd = new TtInteractionWrapper(adContext.getPosition(), config, ad);
                currentAd.addListener(adManager);
                // The wrapper stays marked not loaded until onRenderSuccess, so the manager has no
                // ready ad before rendering finishes.
                currentAd.setLoaded(false);
                loadStartTime = SystemClock.uptimeMillis();
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int type) {
                        // Display alone counts as both shown and rewarded for this interaction ad.
                        if (currentAd != null) {
                            currentAd.notifyShown();
                            currentAd.notifyRewarded();
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        if (currentAd != null) {
                            currentAd.notifyClicked();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        if (currentAd != null) {
                            currentAd.notifyClosed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure clears the loaded flag and reports the SDK's code and
                        // message as the error.
                        if (currentAd != null) {
                            currentAd.setLoaded(false);
                        }
                        applyAdError(AdError2.ttError(code, msg), false);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (currentAd != null) {
                            currentAd.setLoaded(true);
                        }
                        applyAdResult(currentAd, false);
                    }
                });
                // render drives the outcome: onRenderSuccess applies the result and onRenderFail
                // reports the failure.
                ad.render();
            }
        });
    }

    /**
     * Loads one draw ad through KsAdSDK. An id that fails to parse is caught and reported as
     * unknownException before any request is made.
     */
    public final void loadKsDraw(@NonNull Context context, @NonNull final AdConfig config) {
        KsScene slot;
        try {
            slot = new KsScene.Builder(Long.valueOf(config.getAdId()))
                    .adNum(1)
                    .build();
        } catch (Exception e) {
            applyAdError(AdError2.unknownException, false);
            return;
        }
        KsAdSDK.getLoadManager().loadDrawAd(slot, new KsLoadManager.DrawAdListener() {

            @Override
            public void onError(int code, String msg) {
                applyAdError(AdError2.ksError(code, msg), false);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    applyAdError(AdError2.noFill, false);
                    return;
                }
                KsDrawAd ad = ads.get(0);
                currentAd = new DrawInterstitialAd(adContext.getPosition(), config, ad);
                currentAd.addListener(adManager);
                // The result is applied before the interaction listener is attached, so events
                // relayed through it start only once the listener below is set.
                applyAdResult(currentAd, false);
                ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (currentAd != null) {
                            currentAd.notifyClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        // Showing the ad sends shown and rewarded, and the start of video playback
                        // sends rewarded again, so one viewing can produce two reward events.
                        if (currentAd != null) {
                            currentAd.notifyShown();
                            currentAd.notifyRewarded();
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        if (currentAd != null) {
                            currentAd.notifyRewarded();
                        }
                    }

                    @Override
                    public void onVideoPlayPause() {
                    }

                    @Override
                    public void onVideoPlayResume() {
                    }

                    @Override
                    public void onVideoPlayEnd() {
                    }

                    @Override
                    public void onVideoPlayError() {
                        if (currentAd != null) {
                            currentAd.notifyClosed();
                        } else {
                            applyAdError(AdError2.unknownException, false);
                        }
                    }
                });
            }

        });
    }

    /**
     * Loads a native ad through KsAdSDK and applies the first ad in the list as soon as it is
     * delivered, with no render step.
     */
    public final void loadKsNative(@NonNull final AdConfig config) {
        KsScene slot;
        try {
            slot = new KsScene.Builder(Long.valueOf(config.getAdId()))
                    .build();
        } catch (Exception e) {
            applyAdError(AdError2.unknownException, false);
            return;
        }
        // The count of one is set on the built scene rather than through the builder, as the other
        // loaders of this SDK do; either way it comes before the request.
        slot.setAdNum(1);
        KsAdSDK.getLoadManager().loadNativeAd(slot, new KsLoadManager.NativeAdListener() {

            @Override
            public void onError(int code, String msg) {
                applyAdError(AdError2.ksError(code, msg), false);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> ads) {
                // A null or empty list is reported as noFill, and currentAd is left unchanged.
                if (ads == null || ads.isEmpty()) {
                    applyAdError(AdError2.noFill, false);
                    return;
                }
                KsNativeAd ad = ads.get(0);
                currentAd = new NativeInterstitialAd(adContext.getPosition(), config, ad);
                currentAd.addListener(adManager);
                applyAdResult(currentAd, false);
            }
        });
    }

}
