/*
 * Exposes the ad SDK through one static entry point. initSdk sets up the shared context, logging
 * and the SdkIniter once, and the load methods hand requests to loader objects held in static
 * fields. Placement lookups read ad configuration through AdUtils and AdConfigCache, and getId and
 * getGap first make sure the SDK is initialised. Show reporting goes through the replaceable
 * iReport, while APK retrieval runs on a lazily started background thread, and two stored JSON
 * sets of APK file info can be read back.
 */
package com.privitro.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.google.gson.GsonBuilder;
import com.rallebex.lib.app_proxy.app.AppProxy;

import core.ads.ApkRetriever;
import ad.config.model.AdConfig;
import app.ads.config.model.AdUnitConfig;
import ads.config.AdConfigCache;
import core.ads.external.ExternalAdsTracker;
import app.ads.mediation.ApkScanTask;
import app.ads.mediation.BaseAdLoader;
import app.ads.mediation.ConfigHolder;
import core.ads.loader.FrequentClickCallback;
import app.ads.mediation.InterstitialLoader;
import app.ads.mediation.NativeLoader;
import app.ads.mediation.RewardLoader;
import app.ads.mediation.SplashLoader;
import core.ads.placement.PlacementChecker;
import app.ads.sdk.AdSdkManager;
import com.google.gson.reflect.TypeToken;
import core.platform.base.util.log.LogConfig;
import core.platform.base.util.log.LogEnvironment;
import ad.util.Logger;
import core.platform.base.util.storage.KeyValueStoreProvider;
import core.wrapper.app.ContextHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Set;

@Keep
public class PriviTroSdk {


    /**
     * This is the Message.what value that tags retrieval requests; handleMessage ignores any other
     * value.
     */
    public final static int DO_RETRIEVAL = 1;
    public static String SDK_TAG = "DO_SDK";
    /**
     * Set from the dbg flag in initSdk, it gates the extra debug logging in initSdk and
     * splashEnable.
     */
    public static boolean SDK_DEBUG = false;
    /**
     * The field is volatile and initSdk assigns it last, so a thread that reads true also sees
     * every write initSdk made before it.
     */
    public static volatile boolean inited;


    /**
     * These loaders are created when the class loads and shared by every caller; initSdk also
     * hands helper to BaseAdLoader.
     */
    public static SdkIniter helper = new SdkIniter();
    public static RewardLoader rewardHelper = new RewardLoader();
    public static SplashLoader splashHelper = new SplashLoader();
    public static InterstitialLoader interstitialHelper = new InterstitialLoader();
    public static NativeLoader subNativeHelper = new NativeLoader();
    /**
     * Created on first use by retrievalApksInInnerFile while holding the class lock.
     */
    public static Handler retrievalHandler;

    /**
     * This is never null, because it starts as a DefaultDoAdReporter and setReport refuses null.
     */
    public static @NonNull
    IDoAdReporter iReport = new DefaultDoAdReporter();

    /**
     * Makes sure the SDK is initialised, then returns the id of the first AdConfig that AdUtils
     * finds for the placement, or null if there is none.
     */
    @Keep
    public static String getId(String placementName) {
        helper.initSdkOnce();
        AdConfig targetAdBean = AdUtils.getFirstAd(placementName);
        if (targetAdBean != null) {
            return targetAdBean.getId();
        }

        return null;
    }

    /**
     * Unlike getId, this does not call initSdkOnce before the lookup.
     */
    @Keep
    public static String getAdId(String placementName, int index, Set<String> skipTypes) {

        return AdUtils.getAdId(placementName, index, skipTypes);
    }

    @Keep
    public static AdConfig selectItemBean(@NonNull List<AdConfig> adConfigs) {
        return AdUtils.pickWeighted(adConfigs);
    }

    /**
     * Returns the configured gap with a floor of 5. A missing ad unit or a gap of 0 gives 5, a gap
     * of 3 gives 5, and a gap of 12 gives 12.
     */
    @Keep
    public static int getGap(String placementName) {
        helper.initSdkOnce();
        AdUnitConfig adUnitBean = AdConfigCache.getAdUnitByName(placementName);
        int gap = adUnitBean != null ? adUnitBean.getGap() : 0;
        gap = Math.max(5, gap);
        return gap;
    }

    @Keep
    public static String getUrlAdId(String placementName, int index, Set<String> skipTypes) {
        String adId = AdUtils.getAdId(placementName, index, skipTypes);
        if (adId != null) {
            try {
                // Decodes the id as UTF-8 form encoding, so "+" becomes a space and "%3D" becomes
                // "="; for example, "a+b%3D1" gives "a b=1". A null id is returned unchanged, and
                // a malformed % escape makes URLDecoder throw an IllegalArgumentException that
                // propagates to the caller.
                adId = URLDecoder.decode(adId, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform supports UTF-8, so this branch runs only if the lookup
                // fails, and then the caller gets null.
                adId = null;
            }
        }
        return adId;
    }

    @Keep
    public static void setReport(IDoAdReporter reporter) {
        // Throwing here keeps iReport non-null, as its @NonNull annotation states.
        if (reporter == null) {
            throw new NullPointerException("report must not null");
        } else {
            iReport = reporter;
        }
    }

    public static IDoAdReporter getReport() {
        return iReport;
    }


    /**
     * This returns whether AdUtils says a refresh is due, not whether ads are allowed; enable
     * answers that second question.
     */
    @Keep
    public static boolean cEnable() {
        return AdUtils.isRefreshDue();
    }

    @Keep
    public static boolean enable() {
        return AdUtils.isAdAllowed();
    }


    @Keep
    public static void setApiEnabled(Boolean val) {
        // The Boolean is passed to AdUtils.setOverride as it is, including null.
        AdUtils.setOverride(val);
    }


    @Keep
    public static synchronized void initSdk(Application application, final String coldKey, final boolean dbg) {
        // Calls the full overload with isMainProgram, mpNet and isAsync all set to true.
        initSdk(application, coldKey, dbg, true, true, true);
    }

    @Keep
    public static synchronized void initSdk(Application application, final String coldKey, final boolean dbg, boolean isMainProgram, boolean mpNet, boolean isAsync) {
        // The method is synchronized on the class and guarded by inited, so only the first
        // successful call takes effect. Later calls return at once, even when they pass different
        // arguments.
        if (inited) return;
        // Prefers the Application that AppProxy already holds. If that lookup throws, it falls
        // back to the passed application and initialises AppProxy with it.
        try {
            ContextHolder.context = AppProxy.getApplication();
        } catch (Exception e) {
            ContextHolder.context = application;
            AppProxy.init(application);
        }
        SDK_DEBUG = dbg;
        // Logging runs in release mode exactly when dbg is false.
        Logger.setConfig(new LogConfig() {
            @Override
            public boolean isRelease() {
                return !dbg;
            }

            @Override
            public boolean isDebug() {
                return dbg;
            }
        });
        // inited becomes true only after helper.init returns and BaseAdLoader holds helper. If
        // helper.init throws, inited stays false, and a later call starts over.
        helper.init(coldKey, isMainProgram, mpNet, isAsync);
        BaseAdLoader.sdkIniter = helper;
        inited = true;
        if (SDK_DEBUG) {
            Logger.debug(SDK_TAG, "initSdk finish " + inited + "  " + ContextHolder.context + "  " + LogEnvironment.describe() + "  " + application);
        }
    }

    @Keep
    public static boolean isTtInited() {
        return AdSdkManager.getInstance().isToutiaoReady();
    }

    @Keep
    public static boolean isKsInited() {
        return AdSdkManager.getInstance().isKuaishouInitialized();
    }


    /**
     * Each registration replaces the earlier callback in ConfigHolder.
     */
    public static synchronized void registerAdsFrequentlyClickCallBack(FrequentClickCallback callBack) {
        ConfigHolder.clickCallback = callBack;
    }


    @Keep
    @MainThread
    public static boolean splashEnable() {
        // Checks the "Splash" placement against the splash cache first. isSplashAllowed is
        // consulted only when that check passes; otherwise the result is false.
        if (PlacementChecker.isSatisfied(AdConfigCache.splashAdCache, PriviTroConstant.SPLASH_PLACMENT)) {
            boolean enable = AdUtils.isSplashAllowed();
            if (SDK_DEBUG) Logger.debug(SDK_TAG, "ad Enable ==> " + enable);
            return enable;
        } else {
            if (SDK_DEBUG) Logger.debug(SDK_TAG, "Prepare ==> Placement Not satisfied");
            return false;
        }
    }

    //***************************************接口********************************************


    @MainThread
    @Keep
    public static void loadSplash(Activity activity, ViewGroup viewGroup, TextView textView, DoAdCreateListenerAdapter<IDoSplashAd> listener) {
        splashHelper.loadSplash(activity, viewGroup, textView, listener);

    }

    @MainThread
    @Keep
    public static void loadReward(Activity activity, String placement, String tag, @Nullable DoAdCreateListenerAdapter<IDoRewardAd> listener) {
        rewardHelper.loadReward(activity, placement, tag, listener);

    }

    @Keep
    public static boolean isKsSdkInited() {
        // Returns the same value as isKsInited, since both query the same manager method.
        return AdSdkManager.getInstance().isKuaishouInitialized();
    }

    @MainThread
    @Keep
    public static void loadBanner(Context context, String placement, String from, DoAdCreateListenerAdapter<IDoNativeAd> listener) {
        // The width comes from DimenUtils given 20 and doubles as the request width. The height is
        // fixed at 180 and the request height at 0, all in dp.
        int width = DimenUtils.getAdWidthDp(20);//dp
        subNativeHelper.loadNative(placement, width, 180, width, 0, from, listener);
    }

    /**
     * Passes 0 for both the height and the request height, and reuses the width as the request
     * width.
     */
    @MainThread
    @Keep
    public static void loadNative(Context context, String placement, int width, String from, DoAdCreateListenerAdapter<IDoNativeAd> listener) {
        //dp
        subNativeHelper.loadNative(placement, width, 0, width, 0, from, listener);
    }

    @MainThread
    @Keep
    public static void loadNative(Context context, String placement, String from, int width, int height, int reqWidth, int reqHeight, DoAdCreateListenerAdapter<IDoNativeAd> listener) {
        //dp
        subNativeHelper.loadNative(placement, width, height, reqWidth, reqHeight, from, listener);
    }

    @MainThread
    @Keep
    public static void loadInterstitial(@NonNull Activity activity, @NonNull String scene, @NonNull String from, @Nullable DoAdCreateListenerAdapter<IDoInterstitialAd> listener) {
        interstitialHelper.loadInterstitial(activity, scene, from, listener);

    }

    /**
     * Starts one HandlerThread named retrieval_thread on the first call and keeps it for later
     * calls. Each call posts its scan task to that thread, so ApkRetriever.retrieve runs off the
     * calling thread, one task at a time in posting order.
     */
    public static synchronized void retrievalApksInInnerFile(ApkScanTask innerFileApkScan) {
        if (retrievalHandler == null) {
            HandlerThread thread = new HandlerThread("retrieval_thread");
            thread.start();
            retrievalHandler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == DO_RETRIEVAL) {
                        ApkScanTask scan = (ApkScanTask) msg.obj;
                        ApkRetriever.retrieve(AppProxy.getApplication(), scan);

                    }
                }
            };
        }
        if (retrievalHandler != null) {
            Message m = Message.obtain(retrievalHandler, DO_RETRIEVAL);
            m.obj = innerFileApkScan;
            m.sendToTarget();
        }
    }

    /**
     * Reads the JSON stored under inner_apk_file_info_set and lets Gson parse it into a set of
     * ApkFileInfo. Any exception is swallowed and null is returned, so callers must handle null.
     */
    public static synchronized Set<ApkRetriever.ApkFileInfo> getOldRetrievalApksSet() {
        try {
            Set<ApkRetriever.ApkFileInfo> list = null;
            String apk_info_old = KeyValueStoreProvider.getInstance().getString("inner_apk_file_info_set", "");
            list = new GsonBuilder().create().fromJson(apk_info_old, new TypeToken<Set<ApkRetriever.ApkFileInfo>>() {
            }.getType());
            return list;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Works the same way as getOldRetrievalApksSet, but reads the inner_newer_apk_file_info_set
     * key.
     */
    public static synchronized Set<ApkRetriever.ApkFileInfo> getNewRetrievalApksSet() {
        try {
            Set<ApkRetriever.ApkFileInfo> list = null;
            String apk_info_new = KeyValueStoreProvider.getInstance().getString("inner_newer_apk_file_info_set", "");
            list = new GsonBuilder().create().fromJson(apk_info_new, new TypeToken<Set<ApkRetriever.ApkFileInfo>>() {
            }.getType());
            return list;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 记录广告展示
     */
    @Keep
    public static void recordAdsShow(int showAdType) {

        // Passes the show straight to ExternalAdsTracker; nothing here checks showAdType.
        ExternalAdsTracker.recordShow(showAdType);
    }

    @Keep
    public static boolean isExternalAdsEnabledAnytime(int adType) {

        // The answer comes entirely from ExternalAdsTracker for the given adType, with no init
        // check first.
        return ExternalAdsTracker.isEnabledAnytime(adType);

    }

}
