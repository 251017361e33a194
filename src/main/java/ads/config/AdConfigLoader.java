/*
 * Reads ad configuration files from local storage and turns them into static state: the vendor
 * list, the placement groups and the per-type ad unit caches. loadAdConfigs picks a file index
 * from getNetworkState, and retries at a fallback index when the first file gives no map. It then
 * passes the config map to applyConfigSection and parseAdsSection, and the ad map to
 * parseAdCaches. Each parse step replaces its static target instead of merging into it.
 * loadProtectConfig fills the click monitor settings on its own.
 */
package ads.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.lottery.data.SsqFiles;
import app.ads.config.model.AdConfigSet;
import app.ads.config.model.AdItemHandler;
import app.ads.config.model.AdUnitConfig;
import app.ads.config.model.FeedAdConfig;
import app.ads.config.model.InterstitialAdConfig;
import app.ads.config.model.NativeAdConfig;
import app.ads.config.model.SplashAdConfig;
import app.ads.config.model.VendorConfig;
import app.ads.mediation.ConfigHolder;
import app.ads.sdk.AdSdkManager;
import app.ads.util.FileStore;
import app.ads.util.MapValues;
import ad.util.Logger;
import app.remote.config.RemoteConfigHolder;
import app.lifetime.UserLifetime;

import com.privitro.utils.AdUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.re.co.b.UserConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdConfigLoader {

    /**
     * Assigned a new VendorConfig by each parseVendorList call; null until the first call.
     */
    public static VendorConfig vendorConfig;

    /**
     * Rebuilt from scratch by parsePlacementGroups; null before the first call.
     */
    public static AdConfigSet configSet;

    public static AdConfigSet getConfigSet() {
        return configSet;
    }

    /**
     * Turns two flags into a file index from 0 to 3. When isSdkAtLeastH is true the result is 1 if
     * isOutOfSafePeriod is true and 0 if not; when it is false the result is 2 or 3. The index
     * selects entries in SsqFiles.fileGroup02 and fileGroup03.
     */
    public static int getNetworkState() {
        if (UserLifetime.isSdkAtLeastH()) {
            if (UserLifetime.isOutOfSafePeriod()) return 1;
            else return 0;
        } else {
            if (UserLifetime.isOutOfSafePeriod()) return 2;
            else return 3;
        }
    }

    /**
     * Passes the five AdsEnabled flags from the remote user config to AdUtils.setConfig in one
     * call.
     */
    public static void applyAdsEnabled() {
        final UserConfig.AdsEnabled adsEnabled = RemoteConfigHolder.INSTANCE.getUserConfig().getAdsEnabled();
        AdUtils.setConfig(adsEnabled
                .enabled, adsEnabled.silenceExternalNew, adsEnabled.silenceAllNew, adsEnabled.silenceAllNewOrg, adsEnabled.apiEnabled);
    }

    /**
     * Expects a Data map holding nativeAds, interstitialAds and splashAds sub-maps. A missing Data
     * key makes the next get throw NullPointerException, and a value of another type throws
     * ClassCastException.
     */
    public static void parseAdCaches(Map<String, ?> adConfigDataMap) {
        adConfigDataMap = (Map<String, ?>) adConfigDataMap.get("Data");
        Map<String, ?> as0
                = (Map<String, ?>) adConfigDataMap.get("nativeAds");
        Map<String, ?> as1
                = (Map<String, ?>) adConfigDataMap.get("interstitialAds");
        Map<String, ?> as2
                = (Map<String, ?>) adConfigDataMap.get("splashAds");

        // A missing or empty section leaves that cache as it was instead of clearing it.
        if (as0 != null && as0.size() > 0) {
            AdConfigCache.nativeAdCache = parseAdUnits(as0);
        }

        if (as1 != null && as1.size() > 0) {
            AdConfigCache.interstitialAdCache = parseAdUnits(as1);
        }

        if (as2 != null && as2.size() > 0) {
            AdConfigCache.splashAdCache = parseAdUnits(as2);
        }
    }

    /**
     * Any exception from parsing placement groups is logged and swallowed, so configSet can be
     * left empty or only partly filled.
     */
    public static void parseAdsSection(Map<String, ?> rootMap) {
        try {
            parsePlacementGroups((Map<String, ?>) rootMap.get("Data"));
        } catch (Exception e) {
            Log.w("UTAG", "Unknown error", e);
        }
    }

    /**
     * Parses the vendor list, then initialises the Baidu SDK with the vendor named Baidu. Every
     * exception is dropped without a log, so a failed parse also skips that init.
     */
    public static void applyConfigSection(Map<String, ?> admobConfig) {
        try {
            final long startAt = System.currentTimeMillis();
            parseVendorList((Map<String, ?>) admobConfig.get("Data"));
            AdSdkManager.getInstance().initBaidu(vendorConfig.findVendor("Baidu"));
        } catch (Exception e) {
        }
    }

    /**
     * Replaces ConfigHolder.clickMonitorConfig with the Gson parse of protect.dat; when the read
     * text is null or empty, the previous value stays.
     */
    public static void loadProtectConfig(Context context) {
        final String config = FileStore.readFile(context, "protect.dat");
        if (TextUtils.isEmpty(config)) return;
        ConfigHolder.clickMonitorConfig = new Gson().fromJson(config, AdClickMonitorConfig.class);
    }

    /**
     * Each value is turned back into text with String.valueOf and parsed as AdUnitConfig JSON into
     * a new HashMap. If Gson throws on any entry, the whole call fails and no map is returned.
     */
    static public Map<String, AdUnitConfig> parseAdUnits(Map<String, ?> configMapDefSrc) {
        Iterator<String> iterator = configMapDefSrc.keySet().iterator();
        Map<String, AdUnitConfig> configMap = new HashMap<>();
        Gson gson = new GsonBuilder().create();
        while (iterator.hasNext()) {
            String key = iterator.next();
            AdUnitConfig adUnitConfig = gson.fromJson(String.valueOf(configMapDefSrc.get(key)), AdUnitConfig.class);
            configMap.put(key, adUnitConfig);
        }
        return configMap;
    }

    /**
     * Returns nothing; all results land in static fields of this class, AdConfigCache and
     * AdSdkManager.
     */
    public static void loadAdConfigs(Context context) {

        final long startAt = System.currentTimeMillis();

        // config file set.
        final int config_state = getNetworkState();

        // fallback index used when the file for the current state is missing
        int secondIndex;
        // Example: state 2 falls back to index 1, while states 0, 1 and 3 fall back to index 0, so
        // for state 0 the retry reads the same file again.
        if (config_state == 2) {
            secondIndex = 1;
        } else secondIndex = 0;

        // The fileGroup02 entry feeds the vendor parsing and the placement-group parsing.
        Map<String, ?> configDataMap
                = FileStore.parseMap(FileStore.readFile(context, SsqFiles.fileGroup02[config_state]));

        if (configDataMap == null) {
            configDataMap = FileStore.parseMap(FileStore.readFile(context,
                    SsqFiles.fileGroup02[secondIndex]));
        }

        // The fileGroup03 entry feeds the per-type ad unit caches, with the same fallback rule.
        Map<String, ?> adConfigDataMap
                = FileStore.parseMap(FileStore.readFile(context, SsqFiles.fileGroup03[config_state]));
        if (adConfigDataMap == null) {
            adConfigDataMap = FileStore.parseMap(FileStore.readFile(context,
                    SsqFiles.fileGroup03[secondIndex]));
        }

        // applyConfigSection runs before parseAdsSection, so vendorConfig is set and Baidu is
        // initialised before the placement groups are built; both read the same Data section.
        if (configDataMap != null && configDataMap.size() > 0) {
            applyConfigSection(configDataMap);
            parseAdsSection(configDataMap);
        }

        // If this map is null or empty, the existing AdConfigCache maps are kept.
        if (adConfigDataMap != null && adConfigDataMap.size() > 0) {
            parseAdCaches(adConfigDataMap);
        }

    }

    /**
     * Each top-level key chooses a config type by its prefix, and keys with other prefixes are
     * skipped. A later key with the same prefix replaces the earlier config in configSet, because
     * addAdItems calls the setter on every call.
     */
    public static void parsePlacementGroups(Map<String, ?> adConfigDataMap) {
        configSet = new AdConfigSet();

        Iterator<String> iterator = adConfigDataMap.keySet().iterator();
        System.currentTimeMillis();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Map<String, ?> map = (Map<String, ?>) adConfigDataMap.get(key);
            if (key.startsWith("native")) {
                // Native groups are parsed map.size() times, each time into a new NativeAdConfig,
                // and only the last one remains in configSet; a group with 5 placements is parsed
                // 5 times.
                for (int n = map.size(), i = 0; i < n; i++) {
                    addAdItems(map, new NativeAdConfig(), configSet);
                }
            } else if (key.startsWith("interstitial")) {
                addAdItems(map, new InterstitialAdConfig(), configSet);
            } else if (key.startsWith("feedAds")) {
                addAdItems(map, new FeedAdConfig(), configSet);
            } else if (key.startsWith("splashAds")) {
                addAdItems(map, new SplashAdConfig(), configSet);
            }
        }
    }

    /**
     * Reads the vendorList under the vendor key through MapValues. Each entry becomes a
     * VendorItem, with an empty string or false passed as the default for each field.
     */
    public static void parseVendorList(Map<String, ?> admobConfig) {
        vendorConfig = new VendorConfig();
        final List<Map<String, ?>> vendors = MapValues.getList(
                (Map<String, ?>) admobConfig.get("vendor"), "vendorList");
        final List<VendorConfig.VendorItem> list = new ArrayList<>();
        VendorConfig.VendorItem vendor;
        for (Map<String, ?> m : vendors) {
            vendor = new VendorConfig.VendorItem();
            vendor.setAppId(MapValues.getString(m, "", "appId"));
            vendor.setAppId1(MapValues.getString(m, "", "appId1"));
            vendor.setAppId2(MapValues.getString(m, "", "appId2"));
            vendor.setAppName(MapValues.getString(m, "", "appName"));
            vendor.setVendorName(MapValues.getString(m, "", "vendorName"));
            vendor.setDirectDownload(MapValues.getBoolean(m, false, "directdownload"));
            vendor.setToken(MapValues.getString(m, "", "token"));
            list.add(vendor);
        }
        // The new list replaces any earlier vendor items because vendorConfig was recreated above.
        vendorConfig.setVendorItems(list);
    }

    /**
     * Parses each recognised placement in the group as ParallelPlacementConfig JSON into
     * configItem, then stores configItem in configSet in the slot that matches its runtime type.
     */
    public static void addAdItems(Map<String, ?> unitGroupDataMap,
                                  AdItemHandler configItem,
                                  final AdConfigSet configSet) {

        Iterator<String> iterator = unitGroupDataMap.keySet().iterator();
        Gson gson = new GsonBuilder().create();
        long t = System.currentTimeMillis();

        while (iterator.hasNext()) {
            final String positionName = iterator.next();
            // Only names in this fixed list are parsed, whichever group they come from; other
            // names reach default and are skipped. The list is not the same as in
            // AdConfigCache.getAdUnitByName: VideoContent, H5Locker, H5MainPage and ShopMainPage
            // appear only here.
            switch (positionName) {
                case "Native":
                case "Native_Back":
                case "Native_Done_Guide":

                case "Draw":

                case "Native_1":
                case "Native_2":
                case "Native_3":
                case "Native_4":

                case "Coin_Banner":
                case "Coin_Banner_1":
                case "Coin_Native":
                case "Coin_Native_1":
                case "Coin_Native_2":
                case "Coin_Native_Cornucopia":
                case "Coin_Native_Envelopes_Succ":
                case "Idiom_Native":
                case "Coin_Native_Envelopes_Dialog":
                case "Coin_Native_Ball":
                case "Coin_Native_Task":

                case "BannerFeed":
                case "BannerFeedM":
                case "BannerMain":
                case "BannerFunc":
                case "PageM":

                case "SearchNative":

                case "NativeDouble":
                case "NativeFeed":
                case "NativeSI":
                case "NativeExit":

                case "Done":
                case "Lock":
                case "Lock_Night":
                case "AutoBoost":
                case "FloatNative":

                case "Splash":
                case "BoostDone":
                case "WeatherInter":
                case "HomeTab":
                case "PageInter":
                case "PageInter1":
                case "PageInter_1":
                case "PageInter_2":
                case "PageInter_3":
                case "PageInter_4":

                case "Coin_PageInter":
                case "Coin_PageInter_Task":
                case "Coin_PageInter_Envelopes":
                case "Coin_PageInter_Ball":
                case "HomeInter01":

                case "SearchInter":
                case "VRInter":
                case "VideoContent":
                case "H5Locker":

                case "H5MainPage":
                case "ShopMainPage":
                case "Reward":

                case "RewardGG":
                case "RewardCNCP":
                case "RewardSpCoin":

                case "RewardNewRead":
                case "RewardTF":
                case "RewardTaskSI":

                case "Reward_1":
                case "Reward_2":
                case "Reward_3":
                case "Reward_4":

                case "Coin_Reward":
                case "Coin_Reward_1":
                case "Coin_Reward_2":
                case "Coin_Reward_3":
                case "RewardTaskDaily":
                case "RewardNovelXM":
                case "Coin_Reward_Envelopes":
                case "Idiom_Reward_Revive":
                case "Idiom_Reward_Force":
                case "Idiom_Reward_Answer":
                case "Idiom_Reward_Task_Finish":
                case "Coin_Reward_Ball": {
                    String json = String.valueOf(unitGroupDataMap.get(positionName));
                    // A malformed entry is logged and skipped, so the rest of the group still
                    // loads.
                    try {
                        configItem.putPlacement(positionName, gson.fromJson(json, ParallelPlacementConfig.class));
                    } catch (Exception e) {
                        Logger.e("ddd", "Error", e);
                    }
                }
                break;

                default: {
                    break;
                }
            }
        }

        // A handler that is none of these four types is filled but never stored in configSet.
        if (configItem instanceof NativeAdConfig) {
            configSet.setNativeConfig((NativeAdConfig) configItem);
        } else if (configItem instanceof InterstitialAdConfig) {
            configSet.setInterstitialConfig((InterstitialAdConfig) configItem);
        } else if (configItem instanceof FeedAdConfig) {
            configSet.setFeedConfig((FeedAdConfig) configItem);
        } else if (configItem instanceof SplashAdConfig) {
            configSet.setSplashConfig((SplashAdConfig) configItem);
        }
    }
}
