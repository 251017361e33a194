/*
 * Process-wide registries, filled lazily: one SplashAdSource, plus one NativeAdSource and one
 * MediationController per ad position id. Each getter returns the stored entry or creates and
 * stores one, so calls with the same id share state. The HashMaps and null checks carry no
 * locking.
 */
package ad.nativeview;

import androidx.annotation.NonNull;

import ad.nativeview2.MediationController;
import ad.splash.SplashAdSource;

import java.util.HashMap;
import java.util.Map;

public class AdCaches {
    public static SplashAdSource globalConfig;
    public static Map<String, NativeAdSource> adCache = new HashMap();
    public static Map<String, MediationController> adStateCache = new HashMap();

    public AdCaches() {
    }

    @NonNull
    public static SplashAdSource getGlobalConfig() {
        if (globalConfig == null) {
            globalConfig = new SplashAdSource();
        }

        return globalConfig;
    }

    /**
     * A null id is a valid HashMap key, so it also maps to one shared instance.
     */
    @NonNull
    public static NativeAdSource getAdCache(String adPosId) {
        NativeAdSource adCacheInstance = adCache.get(adPosId);
        if (adCacheInstance == null) {
            adCacheInstance = new NativeAdSource();
            adCache.put(adPosId, adCacheInstance);
        }

        return adCacheInstance;
    }

    @NonNull
    public static MediationController getAdState(String adPosId) {
        MediationController stateInstance = adStateCache.get(adPosId);
        if (stateInstance == null) {
            stateInstance = new MediationController();
            adStateCache.put(adPosId, stateInstance);
        }

        return stateInstance;
    }
}
