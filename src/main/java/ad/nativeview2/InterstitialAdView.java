/*
 * Wraps an already loaded unified interstitial ad so the shared interstitial flow can show it,
 * with the option of routing through a proxy activity. attachTo checks the network, then tries to
 * bind the caller's activity into the proxy when the proxy is an AppConfig2, and records an
 * analytics event for success or failure. It then passes the chosen activity to the base attach
 * and to the SDK show call. isPrepared adds SDK validity to base readiness, and onDestroy releases
 * the SDK object.
 */
package ad.nativeview2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import ad.config.model.AdConfig;
import app.analytics.impl.Analytics;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdView extends BaseInterstitialAd {

    public UnifiedInterstitialAD interstitialAd;
    public Activity activity2;

    public InterstitialAdView(@NonNull String tag, @NonNull AdConfig adInfo, UnifiedInterstitialAD interstitialAd, Activity proxy) {
        super(tag, adInfo);
        this.activity2 = proxy;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public boolean isPrepared() {
        // Readiness needs the base check plus a non-null SDK object that reports itself valid, so
        // after onDestroy this is always false.
        return super.isPrepared() && interstitialAd != null && interstitialAd.isValid();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            // Nulling the field makes a repeated onDestroy do nothing and makes isPrepared,
            // attachTo and getEcpmLevel treat the ad as gone.
            interstitialAd = null;
        }
    }

    public String getEcpmLevel() {
        // Returns null once the ad has been destroyed.
        return interstitialAd != null ? interstitialAd.getECPMLevel() : null;
    }

    @Override
    public boolean attachTo(@Nullable Activity activity, @Nullable ViewGroup container) {
        if (!ensureNetwork()) {
            return false;
        }
        Activity proxyActivity = activity2;
        boolean useActivityProxy = false;
        // The proxy is used only when bindActivity returns without throwing; any exception is
        // logged and reported, not rethrown, and showing falls back to the caller's activity.
        if (proxyActivity != null && proxyActivity instanceof AppConfig2) {
            Map<String, Object> params = new HashMap<>();
            params.put("name", activity);
            try {
                ((AppConfig2) proxyActivity).bindActivity(activity);
                Analytics.getInstance().record("do_ad_sdk_tx_im_proxy_succ", params);
                useActivityProxy = true;
            } catch (Exception e) {
                params.put("scene", 1);
                params.put("e", e.getLocalizedMessage());
                Analytics.getInstance().onThrowable(e);
                Analytics.getInstance().record("do_ad_sdk_tx_im_proxy_error", params);
            }
        }
        // The activity chosen above is used for both the base attach and the show call, so the two
        // always agree.
        if (!super.attachTo(useActivityProxy ? proxyActivity : activity, container)) {
            return false;
        }

        if (interstitialAd == null || !isPrepared()) {
            return false;
        }
        interstitialAd.show(useActivityProxy ? activity2 : activity);
        // shown is set only after the SDK show call returns.
        shown = true;
        return true;
    }
}
