/*
 * Decides whether ads may be shown, and picks ad ids from the loaded ad configuration. The gate
 * methods share static settings from setConfig and setOverride. isAdAllowed lets a non-null
 * override win; otherwise isRefreshDue compares the user's lifetime with an interval. When the
 * alternate window is on, that interval depends on the organic flag, which the singleton refreshes
 * through EventBus. getAdList reads a placement's list from AdConfigLoader, and filterAds narrows
 * it by source set, layer, ad id and weight. pickWeighted then draws one entry in proportion to
 * its weight, with pickWeightedSource doing the same for loaded ad instances. shouldShowAd adds a
 * separate random probability check per scene.
 */
package com.privitro.utils;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallebex.lib.app_proxy.app.AppProxy;

import core.ads.cache.AdCache;
import ads.config.AdConfigCache;
import ads.config.AdConfigLoader;
import ads.config.ParallelPlacementConfig;
import ad.config.model.AdConfig;
import core.ads.config.model.AdConfig2;
import app.ads.config.model.AdConfigSet;
import app.ads.config.model.AdItemHandler;
import app.ads.config.model.AdUnitConfig;
import ad.nativeview.BaseAd;
import app.ads.util.ListUtils;
import core.foundation.app.event.NotifyEvent;
import core.foundation.app.utils.AdResult;
import app.lifetime.UserLifetime;
import app.lifetime.SourceTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdUtils {

    /**
     * Minimum user lifetime before ads pass isRefreshDue, and the only interval used when
     * useAlternateWindow is false; setConfig sets it from minutes.
     */
    public static long adIntervalMillis = TimeUnit.MINUTES.toMillis(1);
    /**
     * 冷却时间
     */
    public static long coolDownMillis = TimeUnit.MINUTES.toMillis(1);

    /**
     * 为true时非自然量使用secondaryIntervalMillis
     */
    public static boolean useAlternateWindow = false;
    public static long secondaryIntervalMillis = TimeUnit.MINUTES.toMillis(1);

    /**
     * Null means "decide by lifetime"; true or false forces the isAdAllowed result and every gate
     * built on it.
     */
    public static Boolean override = null;

    public static void setOverride(Boolean value) {
        override = value;
    }

    public static boolean isAdAllowed() {
        AdUtils config = AdUtils.getInstance();
        if (config.override != null) {
            // With setOverride(false), isIntervalPassed and isSplashAllowed also return false
            // whatever the lifetime; setOverride(null) restores the computed result.
            return config.override;
        }
        return isRefreshDue();
    }

    public static boolean isIntervalPassed() {
        if (!isAdAllowed()) return false;

        // Both gates must pass: for example, with a 1-minute cool-down, a lifetime of 90000 ms
        // passes while 60000 ms does not, since the comparison is strict.
        return UserLifetime.getLifetimeMs() > coolDownMillis;
    }

    public static boolean isSplashAllowed() {
        if (!isAdAllowed()) return false;
        // The checks run in order and stop at the first failure, so AdCache is consulted only when
        // AdResult allows ads.
        if (!AdResult.isAllowed(AppProxy.getApplication())) {
            return false;
        }
        if (!AdCache.isConfigOn(AdConfigCache.splashAdCache, "Splash")) {
            return false;
        }
        return true;
    }

    public static boolean isRefreshDue() {
        // adEnabled false blocks ads even when the out-of-safe-period flag was recorded earlier.
        if (!adEnabled) return false;
        if (UserLifetime.isOutSafePeriodFlagged()) {
            return true;
        }

        long ageMs = UserLifetime.getLifetimeMs();
        boolean pass;
        // For example, setConfig(true, 1, 30, 5, true) makes organic users (adConfigFlag true)
        // wait more than 1800000 ms and other users more than 300000 ms.
        if (!useAlternateWindow) {
            pass = ageMs > adIntervalMillis;
        } else {
            if (!adConfigFlag)
                pass = ageMs > secondaryIntervalMillis;
            else
                pass = ageMs > adIntervalMillis;
        }
        // A passing comparison is recorded through UserLifetime, and the flag check above returns
        // true before any comparison whenever it reports the flag.
        if (pass) UserLifetime.recordOutSafePeriod();
        return pass;
    }

    public static boolean adEnabled = true;
    /**
     * Creating this instance registers it with the default EventBus, which is how onEvent receives
     * notifications.
     */
    public static AdUtils _this = new AdUtils();

    public static AdUtils getInstance() {
        return _this;
    }

    public static boolean isAlwaysOn() {
        return true;
    }


    public AdUtils() {
        EventBus.getDefault().register(this);
    }

    public static long getVideoContentValue() {
        AdConfig adConfig = getFirstAd("VideoContent");
        try {
            // Returns 0 when there is no "VideoContent" entry (the null access is caught) or when
            // its ad id is not a number.
            return Long.valueOf(adConfig.getAdId());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 从存储结构对象中获取广告对象列表
     *
     * @param key 结构对象的key值
     * @return List<AdConfig>
     */
    public static List<AdConfig> getAdList(String key) {
        List<AdConfig> adConfigList;
        AdConfigSet configSet = AdConfigLoader.getConfigSet();
        if (configSet == null) return null;
        // The same key selects the handler and then the entry in that handler's placement map.
        AdItemHandler adItemHandler = configSet.getHandler(key);
        if (adItemHandler == null) return null;
        Map<String, ParallelPlacementConfig> mapAdItemHandlerList = adItemHandler.getPlacementMap();
        if (mapAdItemHandlerList != null && !mapAdItemHandlerList.isEmpty()) {
            ParallelPlacementConfig adSetHandler = mapAdItemHandlerList.get(key);
            if (adSetHandler == null) {
                return null;
            }
            adConfigList = adSetHandler.getParallelList();
            if (adConfigList != null && !adConfigList.isEmpty()) {
                return adConfigList;
            }
        }
        // Every missing level and an empty list give null, never an empty list, so callers must
        // null-check.
        return null;
    }

    public static void setConfig(boolean enabled, long coolMinutes, long minutes, long secMinutes, boolean secTag) {
        adEnabled = enabled;
        // Minutes become milliseconds, for example 5 gives 300000.
        coolDownMillis = TimeUnit.MINUTES.toMillis(coolMinutes);
        adIntervalMillis = TimeUnit.MINUTES.toMillis(minutes);
        secondaryIntervalMillis = TimeUnit.MINUTES.toMillis(secMinutes);
        useAlternateWindow = secTag;

    }

    public static AdConfig getFirstAd(String key) {
        if (getAdList(key) == null || getAdList(key).isEmpty())
            return null;
        return getAdList(key).get(0);
    }

    /**
     * 按权重获取相应的AdConfig
     *
     * @param adConfigList 广告数据对象集合
     * @return AdConfig
     */
    @Nullable
    public static AdConfig pickWeighted(@NonNull List<AdConfig> adConfigList) {
        // Cumulative weights pick an entry with probability weight/total. For example, weights
        // 2, 3, 5 give sums 2, 5, 10 and a draw r in [0, 10): r 0–1 picks entry 0, r 2–4 picks
        // entry 1, and r 5–9 picks entry 2.
        int size = adConfigList.size();
        // The list must hold at least one entry; a single entry is returned without reading its
        // weight.
        if (size <= 1) {
            return adConfigList.get(0);
        }

        int total = 0;
        List<Integer> weights = new ArrayList<>();
        for (AdConfig obj : adConfigList) {
            total += obj.getWeight();
            weights.add(total);
        }

        return adConfigList.get(pickIndex(weights, total));
    }

    /**
     * The index of the first cumulative weight above a random draw below total, so zero-weight
     * entries are never picked; 0 when the total is 0 or less.
     */
    private static int pickIndex(List<Integer> cumulativeWeights, int total) {
        if (total <= 0) {
            return 0;
        }
        int r = new Random().nextInt(total);
        int index = 0;
        // The last cumulative sum equals total, which is greater than r, so the loop stops at the
        // last index at the latest and never runs past the list.
        while (cumulativeWeights.get(index) <= r) {
            index++;
        }
        return index;
    }

    /**
     * 从配置结构对象中按层级获取广告ID
     *
     * @param key    广告位置KEY
     * @param layer  layer
     * @param kpFlag 可用的广告源集合
     * @return String
     */
    public static String getAdId(String key, int layer, Set<String> kpFlag) {
        String adId = null;
        List<AdConfig> adConfigList = getAdList(key);
        if (ListUtils.isEmpty(adConfigList)) {
            return adId;
        }
        List<AdConfig> filterConfigList = null;
        // Because filterAds drops entries with weight of zero or less, pickWeighted sees a
        // positive total here.
        filterConfigList = filterAds(adConfigList, layer, key, kpFlag);
        if (!ListUtils.isEmpty(filterConfigList)) {
            AdConfig adConfig = pickWeighted(filterConfigList);
            if (adConfig != null) {
                adId = adConfig.getAdId();
            }
        }
        return adId;
    }


    /**
     * 此方法仅用于筛选符合当前条件的广告列表
     *
     * @param adConfigList list广告列表
     * @param layer        layer
     * @param key          广告唯一key值
     * @return 过滤后的广告列表
     */
    public static List<AdConfig> filterAds(@Nullable List<AdConfig> adConfigList, int layer, String key, Set<String> kpFlag) {

        // list数据为空时,则退出查询
        if (adConfigList == null || adConfigList.isEmpty()) {
            return null;
        }
        // The work is done on a copy, so the caller's list and the configuration it came from are
        // unchanged.
        List<AdConfig> filterList = new ArrayList<>(adConfigList);
        ListIterator<AdConfig> iterator = filterList.listIterator();
        while (iterator.hasNext()) {
            AdConfig adItemHandler = iterator.next();
            // 广告源为空或不在集合中时直接移出该数据
            String adSource = adItemHandler.getAdSource();
            if (adSource != null) {
                // kpFlag must be non-null whenever an entry has a source; an empty set removes
                // every entry.
                if (!kpFlag.contains(adSource)) {
                    iterator.remove();
                    continue;
                }
            } else {
                iterator.remove();
                continue;
            }
            // 层级不匹配该广告
            if (adItemHandler.getLayer() != layer) {
                iterator.remove();
                continue;
            }
            if (TextUtils.isEmpty(adItemHandler.getAdId())) {
                iterator.remove();
                continue;
            }
            if (adItemHandler.getWeight() <= 0) {
                iterator.remove();
            }

        }
        return filterList;
    }


    /**
     * 按权重获取相应的广告实例
     *
     * @param adList 广告列表
     * @return BaseAd
     */
    @Nullable
    public static BaseAd pickWeightedSource(@NonNull List<BaseAd> adList) {
        int size = adList.size();
        // Like pickWeighted, it needs at least one ad and returns a lone ad without reading its
        // weight.
        if (size <= 1) {
            return adList.get(0);
        }

        int total = 0;
        List<Integer> weights = new ArrayList<>();
        for (BaseAd obj : adList) {
            // Unlike filterAds for pickWeighted, nothing here removes zero weights, so a total of
            // zero or less makes pickIndex return the first ad.
            int weight = obj.getAdInfo().getSourceWeight();
            total += weight;
            weights.add(total);
        }

        // Same cumulative weights as pickWeighted, using getSourceWeight().
        return adList.get(pickIndex(weights, total));
    }


    /**
     * 判断广告源是否可用
     *
     * @param adItemHandler AdConfig
     * @param alias         别名
     * @return boolean
     */
    public static boolean isSourceAllowed(AdConfig adItemHandler, String alias) {
        // The only rejection is a non-zero source type together with an alias of exactly "0".
        if (adItemHandler.getSourceType() == 0) {
            return true;
        }
        // 别名为空或者不等于"0"时通过
        return TextUtils.isEmpty(alias) || !TextUtils.equals(alias, "0");
    }

    /**
     * 取当前的广告配置概率,随机数大于概率时返回true
     */
    public static boolean shouldShowAd(Map<String, AdUnitConfig> adConfigMap, String scene, app.ads.common.config.AdConfig entry) {
        boolean ret = true;
        // testRate is uniform in 1..100, so probability 30 returns false for 1..30 and true for
        // 31..100, which is true 70% of the time.
        int testRate = new Random().nextInt(100) + 1;

        int probabilityRate = 10;
        AdConfig2 adConfig2 = null;

        // Lookup goes from the most specific match to the least: ad type, then layer, then the
        // scene's unit; the first match decides.
        adConfig2 = AdConfigCache.findItemByType(adConfigMap, scene, entry.getAdType());
        if (adConfig2 != null) {
            probabilityRate = adConfig2.getProbability();
            ret = testRate > probabilityRate;
            return ret;
        }
        adConfig2 = AdConfigCache.findItemByIndex(adConfigMap, scene, entry.getLayer());
        if (adConfig2 != null) {
            probabilityRate = adConfig2.getProbability();
            ret = testRate > probabilityRate;
            return ret;
        }
        adConfig2 = AdConfigCache.getAdUnit(adConfigMap, scene);
        if (adConfig2 != null) {
            probabilityRate = adConfig2.getProbability();
            ret = testRate > probabilityRate;
            return ret;
        }
        // With no matching config, the default of 10 returns true nine times out of ten.
        ret = testRate > probabilityRate;
        return ret;
    }


    public static Map<String, Object> buildAdParams(@NonNull BaseAd adInfo, @Nullable String adProb, @Nullable String mediaChance) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", adInfo.getAdSourceName());
        params.put("ad_value", adInfo.getAdInfo().getAdValue());
        params.put("placement", adInfo.getAdSlotId());
        params.put("sourceTag", adInfo.getAdSource());
        params.put("layer", adInfo.getAdInfo().getLayer());
        params.put("adType", adInfo.getAdInfo().getAdType());
        // adProb and mediaChance may be null and are stored as null values under their keys.
        params.put("chanceKey", adProb);
        params.put("chanceValue", mediaChance);
        return params;
    }



    /**
     * Holds SourceTracker's organic flag; isRefreshDue reads it only when useAlternateWindow is
     * true.
     */
    public static boolean adConfigFlag = SourceTracker.getInstance().isOrganic();

    @Keep
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(NotifyEvent event) {
        // Any other event type, or a null event, leaves the flag unchanged.
        if (event != null && event.getType() == 9876) {
            adConfigFlag = SourceTracker.getInstance().isOrganic();
        }
    }


}
