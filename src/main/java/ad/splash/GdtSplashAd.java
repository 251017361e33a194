/*
 * Builds a SplashAD from the config's ad id and the caller's listener, so load and show events go
 * straight to that listener. fetch only loads the ad, while show hands the container to showAd and
 * marks the ad shown. show returns false only when isAvailable fails. getEcpmLevel reads the SDK's
 * price level, or null when no ad object is held.
 */
package ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

import ad.config.model.AdConfig;

public class GdtSplashAd extends AppConfig2{
    public SplashAD gdtSplashAd;

    public GdtSplashAd(@NonNull Activity activity, @NonNull String placementId, @NonNull AdConfig adConfig, SplashADListener splashADListener) {
        super(placementId, adConfig);
        gdtSplashAd = new SplashAD(activity, adConfig.getAdId(), splashADListener, 3500);
    }

    @Override
    public boolean show(Activity activity, View skipBtn, ViewGroup container) {
        super.show(activity, skipBtn, container);
        if (!isAvailable()) {
            return false;
        }
        if (container != null){
            shown = true;
            gdtSplashAd.showAd(container);
        }
        return true;
    }

    public void fetch(){
        gdtSplashAd.fetchAdOnly();
    }

    public String getEcpmLevel(){
        SplashAD splashAD= gdtSplashAd;
        if(splashAD != null){
            return splashAD.getECPMLevel();
        }
        return null;
    }
}
