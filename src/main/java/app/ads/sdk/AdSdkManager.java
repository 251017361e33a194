/*
 * Starts the third-party ad SDKs named in a list of vendor entries, with one switch case per
 * vendor string. Most vendors are guarded by a flag, so a later call with the same list skips
 * them. Baidu, Sigmob and TTMSdk have no flag and run their setup on every call. Toutiao setup is
 * posted to the main thread, and Mintegral and WanNuoSiLi run only if their classes were found
 * when this class loaded.
 */
package app.ads.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.privitro.utils.AdUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.qq.e.comm.managers.GDTADManager;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.wannuosili.sdk.WNAdConfig;
import com.wannuosili.sdk.WNAdSdk;

import app.ads.common.config.VendorConfig.VendorEntry;
import app.ads.mediation.SdkInitializer;
import ad.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdSdkManager {
    public static final String logTag = null;
    /**
     * Set before the Toutiao init is posted and cleared in both callbacks, so a second initSdks
     * call before the callback doesn't post another init.
     */
    public boolean toutiaoRequested;
    /**
     * Computed once by isClassPresent in the static block, so the Mintegral calls are skipped when
     * that library isn't bundled.
     */
    public static final boolean mintegralPresent;
    public static final boolean wannuosiPresent;
    /**
     * The Baidu app id picked by initBaidu; it stays null until a non-empty id is configured.
     */
    public String baiduAppId;
    public boolean tencentInitialized;
    public boolean mintegralInitialized;
    public boolean wannuosiInitialized;
    /**
     * Bound to the main looper, so the Toutiao init runnable runs on the UI thread whichever
     * thread calls initSdks.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, written by the WXSdk case and readable without the instance.
     */
    public static String wxAppId;

    /**
     * Collects every non-empty Baidu id seen; each initBaidu call appends again, so repeated calls
     * can add duplicates.
     */
    public List<String> baiduAppIds = new ArrayList();

    public boolean kuaishouInitialized = false;

    public AdSdkManager() {
    }

    public static final AdSdkManager getInstance() {
        return AdSdkManager.InstanceHolder.getInstance();
    }

    public boolean isToutiaoReady() {
        return TTAdSdk.isInitSuccess();
    }

    static {
        mintegralPresent = isClassPresent("com.mbridge.msdk.out.MBridgeSDKFactory");
        wannuosiPresent = isClassPresent("com.wannuosili.sdk.WNAdSdk");
    }

    /**
     * Returns at once; the SDK init happens later on the main thread. directDownloadNetworkType
     * gets the fixed type list only when AdUtils.isAlwaysOn() is true, and an empty array
     * otherwise. An exception from TTAdSdk.init is logged and not rethrown.
     */
    public final void initToutiao(final VendorEntry config) {
        Runnable initTask = new Runnable() {
            @Override
            public void run() {
                try {
                    TTAdSdk.init(AppProxy.getContext(), (new TTAdConfig.Builder())
                            .appId(config.getAppId())
                            .useTextureView(false)
                            .appName(config.getAppName())
                            .titleBarTheme(1)
                            .allowShowNotify(true)
                            .allowShowPageWhenScreenLock(true)
                            .debug(false)
                            .directDownloadNetworkType(AdUtils.isAlwaysOn() ? new int[]{4, 5, 3} : new int[0])
                            .supportMultiProcess(false)
                            .build(), new TTAdSdk.InitCallback() {
                        @Override
                        public void fail(int code, String msg) {
                            AdSdkManager.this.toutiaoRequested = false;
                        }

                        @Override
                        public void success() {
                            AdSdkManager.this.toutiaoRequested = false;
                        }
                    });
                } catch (Exception e) {
                    Logger.error(AdSdkManager.getLogTag(), "Unknown error when initializing TTAdSdk", e);
                }

            }
        };
        this.mainHandler.post(initTask);
    }

    /**
     * Walks the entries in order. Vendor strings must match exactly and with the same case, and
     * unknown vendors are ignored. A null list throws NullPointerException at iterator().
     */
    public void initSdks(List<VendorEntry> configs) {
        Iterator<VendorEntry> iterator = configs.iterator();

        while(iterator.hasNext()) {
            VendorEntry vendorEntry = iterator.next();
            System.currentTimeMillis();

            SDKInitStatusListener mintgralListener;
            String appId;
            String appSecret;
            switch(vendorEntry.getVendor()) {
                case "Toutiao":
                    // isInitSuccess covers a finished init and toutiaoRequested covers one still
                    // pending; either one skips a new request.
                    if (!this.isToutiaoReady() && !this.toutiaoRequested) {
                        this.toutiaoRequested = true;
                        this.initToutiao(vendorEntry);
                    }
                    break;
                case "Kuaishou":
                    if (!this.kuaishouInitialized) {
                        this.initKuaishou(vendorEntry);
                    }
                    break;
                case "Tencent":
                    // The flag is set even when appId is empty, so an entry without an id also
                    // stops later Tencent setup.
                    if (!this.tencentInitialized) {
                        appId = vendorEntry.getAppId();
                        if (!TextUtils.isEmpty(appId)) {
                            GDTADManager.getInstance().initWith(AppProxy.getContext(), appId);
                        }

                        this.tencentInitialized = true;
                    }
                    break;
                case "Baidu":
                    this.initBaidu(vendorEntry);
                    break;
                case "Sigmob":
                    this.initSigmob(vendorEntry);
                    break;
                case "WXSdk":
                    wxAppId = vendorEntry.getAppId();
                    break;
                case "TTMSdk":
                    this.initTtmSdk(vendorEntry);
                    break;
                case "Mintegral":
                    // mintegralPresent is checked first, so MBridgeSDKFactory is never touched
                    // when the class is absent.
                    if (mintegralPresent && !this.mintegralInitialized) {
                        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
                        appId = vendorEntry.getAppId();
                        appSecret = vendorEntry.getAppKey();
                        // Builds the SDK config map from the app id and key. The init listener
                        // ignores both outcomes, and mintegralInitialized is set without waiting
                        // for either.
                        Map map = sdk.getMBConfigurationMap(appId, appSecret);
                        mintgralListener = new SDKInitStatusListener() {
                            @Override
                            public void onInitFail() {
                            }

                            @Override
                            public void onInitSuccess() {
                            }
                        };
                        sdk.init(map, AppProxy.getContext(), mintgralListener);
                        this.mintegralInitialized = true;
                    }
                    break;
                case "WanNuoSiLi":
                    // Falls through to default, which only breaks, so this behaves like a break.
                    if (wannuosiPresent && !this.wannuosiInitialized) {
                        WNAdConfig config = (new WNAdConfig.Builder()).setAppId(vendorEntry.getAppId()).setDebug(false).setContext(AppProxy.getContext()).build();
                        WNAdSdk.initialize(config);
                        this.wannuosiInitialized = true;
                    }
                default:
                    break;
            }
        }

    }

    /**
     * kuaishouInitialized is set only when KsAdSDK.init returns without an exception, so after a
     * failure a later initSdks call tries again.
     */
    public final void initKuaishou(VendorEntry config) {
        try {
            KsAdSDK.init(AppProxy.getContext(), (new SdkConfig.Builder()).appId(config.getAppId()).appName(config.getAppName()).showNotification(true).debug(false).build());
            this.kuaishouInitialized = true;
        } catch (Exception e) {
            Log.w("UTAG", "Unknown error", e);
        }

    }

    /**
     * Runs for every Sigmob entry, since it has no flag.
     */
    public final void initSigmob(VendorEntry config) {
        WindAds ads = WindAds.sharedAds();
        WindAdOptions option = new WindAdOptions(config.getAppId(), config.getAppKey(), false);
        ads.startWithOptions(AppProxy.getContext(), option);
    }

    public final void initTtmSdk(VendorEntry config) {
        SdkInitializer.initAds(AppProxy.getContext(), config.getAppId(), config.getAppName());
    }

    /**
     * Class.forName also initializes the class. Only ClassNotFoundException is caught, so other
     * linkage errors propagate.
     */
    public static boolean isClassPresent(String className) {
        boolean result = false;

        try {
            Class.forName(className);
            result = true;
        } catch (ClassNotFoundException e) {
        }

        return result;
    }

    public static String getLogTag() {
        return logTag;
    }

    public boolean isKuaishouInitialized() {
        return this.kuaishouInitialized;
    }

    /**
     * A null entry does nothing. Non-empty ids from the first, second and third slots are gathered
     * in order, and one is picked at random. For example, with only the first and third set, ids
     * has two items and nextInt(2) picks index 0 or 1. After init, the four Mobads permission
     * flags are set to true.
     */
    public final void initBaidu(VendorEntry config) {
        if (config != null) {
            String appId1 = config.getAppId();
            String appId2 = config.getSecondAppId();
            String appId3 = config.getThirdAppId();
            List<String> ids = new ArrayList();
            if (!TextUtils.isEmpty(appId1)) {
                ids.add(appId1);
            }

            if (!TextUtils.isEmpty(appId2)) {
                ids.add(appId2);
            }

            if (!TextUtils.isEmpty(appId3)) {
                ids.add(appId3);
            }

            if (ids.size() != 0) {
                this.baiduAppIds.addAll(ids);
                int index = (new Random()).nextInt(ids.size());
                String baiduAppId = ids.get(index);
                if (!TextUtils.isEmpty(baiduAppId)) {
                    this.baiduAppId = baiduAppId;
                    BDAdConfig baiduAdConfig = (new BDAdConfig.Builder()).setAppsid(baiduAppId).setDialogParams(new BDDialogParams.Builder().setDlDialogType(0).setDlDialogAnimStyle(0).build()).build(AppProxy.getContext());
                    baiduAdConfig.init();
                    MobadsPermissionSettings.setPermissionReadDeviceID(true);
                    MobadsPermissionSettings.setPermissionAppList(true);
                    MobadsPermissionSettings.setPermissionLocation(true);
                    MobadsPermissionSettings.setPermissionStorage(true);
                }
            }
        }
    }


    /**
     * Holder-class singleton: the JVM builds instance once, on the first getInstance call, without
     * explicit locking.
     */
    public static class InstanceHolder {
        public static final AdSdkManager instance = new AdSdkManager();

        public static AdSdkManager getInstance() {
            return instance;
        }
    }
}
