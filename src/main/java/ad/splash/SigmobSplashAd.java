/*
 * Wraps a loaded WindSplashAD for the shared splash flow and sets the inherited expireMillis to 30
 * for this network. show hides the caller's skip button. When the inherited container field is
 * set, it passes the container argument to showAd and marks the ad shown. It returns false only
 * when isAvailable fails.
 */
package ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sigmob.windad.Splash.WindSplashAD;

import ad.config.model.AdConfig;

public class SigmobSplashAd extends AppConfig2 {
    public WindSplashAD windSplashAd; //西米开屏对象

    public SigmobSplashAd(@NonNull String placementId, @NonNull AdConfig adConfig,
                          @NonNull WindSplashAD windSplashAd) {
        super(placementId, adConfig);
        this.windSplashAd = windSplashAd;
        expireMillis = 30L;
    }

    @Override
    public boolean show(Activity activity, View skipBtn, ViewGroup container) {
        super.show(activity, skipBtn, container);
        if (!isAvailable()) {
            return false;
        }

        if (skipBtn != null){
            skipBtn.setVisibility(View.INVISIBLE);
        }

        if (this.container != null){
            shown = true;
            windSplashAd.showAd(container);
        }

        return true;
    }
}
