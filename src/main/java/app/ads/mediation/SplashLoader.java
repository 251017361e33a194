/*
 * Loads splash ads under the fixed placement "Splash" through one lazily created SplashAdSource,
 * and uses a configured percentage to decide whether a closed splash is shown again. A static flag
 * marks the process's first splash and selects the unit id for both the load and SplashInfo.
 */
package app.ads.mediation;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.privitro.sdk.DoAdCreateListenerAdapter;
import com.privitro.sdk.IDoSplashAd;

import ads.config.AdConfigCache;
import app.ads.config.model.AdUnitConfig;
import ad.nativeview.AdCaches;
import ad.splash.SplashAdSource;

import java.util.Random;

public class SplashLoader extends BaseAdLoader<SplashAdSource, SplashAdSource.SplashHolder, IDoSplashAd> {

    public static SplashAdSource instance;

    /**
     * Static, so first-splash state is shared by every SplashLoader instance.
     */
    public static boolean firstShow = true;

    public SplashLoader() {
        super(2);
    }

    public static boolean shouldShow(SplashLoader loader) {
        return loader.isSplashEnabled();
    }

    public static SplashAdSource getInstance() {
        return getOrCreateInstance();
    }

    public static SplashAdSource getOrCreateInstance() {
        // The source is fetched from AdCaches.getGlobalConfig under the class lock on first use
        // and reused afterwards while it is non-null.
        if (instance == null) {
            synchronized (SplashLoader.class) {
                if (instance == null) {
                    instance = AdCaches.getGlobalConfig();
                }

            }
        }

        return instance;
    }

    public final void loadSplash(Activity activity, ViewGroup group, TextView view, @NonNull DoAdCreateListenerAdapter<IDoSplashAd> callback){
        boolean isFirst = firstShow;
        // The flag is cleared before loading, so even when the first load fails, later loads use
        // FKSplash.
        firstShow = false;
        this.load("Splash", isFirst ? "RLSplash" : "FKSplash", callback, new SplashFactory(this, activity, group, isFirst, "Splash", view));
    }

    // 按配置的百分比随机决定
    public final boolean isSplashEnabled() {
        // With a repeat rate of 30, nextInt(100)+1 yields 1 to 100 and 30 of those values pass. A
        // rate of 0 or below never passes, 100 or above always passes, and a missing unit config
        // returns false.
        AdUnitConfig adUnit = AdConfigCache.getAdUnit(AdConfigCache.splashAdCache, "Splash");
        if (adUnit == null) {
            return false;
        }
        int weight = adUnit.getRepeatRate();
        int random = new Random().nextInt(100) + 1;
        return random <= weight;
    }

    public void showSplash(Activity activity, ViewGroup group, TextView view, @NonNull DoAdCreateListenerAdapter<IDoSplashAd> callback){
        // Despite its name, this starts a load; it is the same call as loadSplash.
        loadSplash(activity, group,view, callback);
    }

}
