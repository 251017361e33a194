/*
 * Keeps per-placement ad unit configs in three static maps, for native, interstitial and splash,
 * each keyed by placement name. Lookups go by map and name, then by item index or by type string
 * within that placement. AdConfigLoader replaces a whole map when it parses new data, so callers
 * always read whichever map is assigned at the time. getAdUnitByName chooses the map from a fixed
 * list of placement names.
 */
package ads.config;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.ads.config.model.AdUnitConfig;
import app.ads.util.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>广告配置 Cache
 * <p>存储基本的广告位信息等 </p>
 *
 */
public class AdConfigCache {

    /**
     * Public and non-final so the loader can swap the whole map; it starts as an empty
     * ConcurrentHashMap, and after a reload it is the HashMap that parseAdUnits returns.
     */
    public static Map<String, AdUnitConfig> nativeAdCache
            = new ConcurrentHashMap<>();
    public static Map<String, AdUnitConfig> interstitialAdCache
            = new ConcurrentHashMap<>();
    public static Map<String, AdUnitConfig> splashAdCache
            = new ConcurrentHashMap<>();

    /**
     * Returns null when the position is absent; while the map is still the initial
     * ConcurrentHashMap, a null position throws NullPointerException.
     */
    public static AdUnitConfig getAdUnit(Map<String, AdUnitConfig> cache, String position) {
        AdUnitConfig adUnitConfig = cache.get(position);
        return adUnitConfig;
    }

    /**
     * Returns the first item whose getIndex equals index, or null when the placement, its item
     * list or a matching item is missing.
     */
    public static AdUnitConfig.AdUnitItem findItemByIndex(Map<String, AdUnitConfig> cache, String position, final int index) {
        AdUnitConfig adUnitConfig = getAdUnit(cache, position);
        if (adUnitConfig == null) return null;
        List<AdUnitConfig.AdUnitItem> adUnitList = adUnitConfig.getAdUnitItems();
        if (ListUtils.isEmpty(adUnitList)) return null;

        // Loops over a copy of the item list, so changes to the config's own list don't affect the
        // scan once the copy exists.
        List<AdUnitConfig.AdUnitItem> as = new ArrayList<>(adUnitList);
        for (AdUnitConfig.AdUnitItem item : as) {
            if (item.getIndex() == index) {
                return item;
            }
        }
        return null;
    }

    /**
     * Matches with TextUtils.equals, which counts two nulls as equal, so a null typeName returns
     * the first entry whose type is null.
     */
    public static AdUnitConfig.AdTypeEntry findItemByType(Map<String, AdUnitConfig> cache, String position, String typeName) {
        final AdUnitConfig adUnitConfig = getAdUnit(cache, position);
        if (adUnitConfig == null) return null;
        final List<AdUnitConfig.AdTypeEntry> adUnitList = adUnitConfig.getTypeEntries();
        if (ListUtils.isEmpty(adUnitList)) return null;

        List<AdUnitConfig.AdTypeEntry> as = new ArrayList<>(adUnitList);
        for (AdUnitConfig.AdTypeEntry item : as) {
            if (TextUtils.equals(item.getType(), typeName)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Routes a placement name to its map: reward and page-interstitial style names go to
     * interstitialAdCache, Splash goes to splashAdCache, and native, banner, lock and feed names
     * go to nativeAdCache.
     */
    @Nullable
    static public AdUnitConfig getAdUnitByName(String positionName) {
        // A null positionName throws NullPointerException from the string switch; names outside
        // every case fall to default and return null.
        switch (positionName) {
            case "BoostDone":
            case "Coin_Reward":
            case "Coin_Reward_1":
            case "Coin_Reward_2":
            case "Coin_Reward_3":
            case "Coin_Reward_Ball":
            case "Coin_Reward_Envelopes":
            case "Idiom_Reward_Answer":
            case "Idiom_Reward_Force":
            case "Idiom_Reward_Revive":
            case "Idiom_Reward_Task_Finish":
            case "Coin_PageInter":
            case "Coin_PageInter_Task":
            case "Coin_PageInter_Ball":
            case "Coin_PageInter_Envelopes":
            case "Reward":
            case "RewardCNCP":
            case "RewardGG":
            case "RewardNewRead":
            case "RewardNovelXM":
            case "RewardSpCoin":
            case "RewardTF":
            case "RewardTaskDaily":
            case "RewardTaskSI":
            case "HomeInter01":
            case "HomeTab":
            case "PageInter":
            case "PageInter1":
            case "PageInter_1":
            case "PageInter_2":
            case "PageInter_3":
            case "PageInter_4":
            case "SearchInter":
            case "VRInter":
            case "WeatherInter":
            case "Reward_1":
            case "Reward_2":
            case "Reward_4":
            case "Reward_3":
                return interstitialAdCache.get(positionName);

            case "Splash":
                return splashAdCache.get(positionName);

            case "Draw":
            case "Native":
            case "Native_Back":
            case "Native_Done_Guide":
            case "Native_1":
            case "Native_2":
            case "Native_3":
            case "Native_4":
            case "Coin_Banner":
            case "Coin_Banner_1":
            case "Coin_Native":
            case "Coin_Native_1":
            case "Coin_Native_2":
            case "Idiom_Native":
            case "Coin_Native_Cornucopia":
            case "Coin_Native_Ball":
            case "Coin_Native_Envelopes_Dialog":
            case "Coin_Native_Envelopes_Succ":
            case "Coin_Native_Task":
            case "AutoBoost":
            case "BannerFeed":
            case "BannerFeedM":
            case "BannerFunc":
            case "BannerMain":
            case "Done":
            case "FloatNative":
            case "PageM":

            // Lock, Lock_Night and SearchNative fall through with the names above into the
            // nativeAdCache lookup.
            case "Lock":
            case "Lock_Night":

            case "SearchNative":

            case "NativeDouble":
            case "NativeFeed":
            case "NativeSI":
            case "NativeExit":
                return nativeAdCache.get(positionName);
            default:
                return null;
        }
    }


}
