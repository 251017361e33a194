/*
 * Wraps a loaded TTSplashAd for the shared splash flow: show hides the caller's skip button and
 * moves the SDK's splash view into the inherited container. It returns false only when isAvailable
 * fails. With no container it still returns true but leaves shown false.
 */
package ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import ad.config.model.AdConfig;

public class CsjSplashAd extends AppConfig2 {
    public TTSplashAd ttSplashAd;

    public CsjSplashAd(@NonNull String placementId, @NonNull AdConfig adConfig,
                       @NonNull TTSplashAd ttSplashAd) {
        super(placementId, adConfig);
        this.ttSplashAd = ttSplashAd;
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
        View view = ttSplashAd.getSplashView();
        // A view that still has a parent cannot be added to another, so it is detached first; any
        // failure while detaching is ignored.
        try{
            if (view.getParent() != null){
                ((ViewGroup)view.getParent()).removeView(view);
            }
        }catch (Exception ignored){};
        if (this.container != null){
            shown = true;
            this.container.addView(view);
        }

        return true;
    }
}
