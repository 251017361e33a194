/*
 * Wraps a handler-based splash ad. show hides the app's skip view and, when host is set, lets the
 * handler draw into the container; it still returns true when the ad is ready and host is null.
 */
package ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ad.config.model.AdConfig;
import com.mbridge.msdk.out.MBSplashHandler;

public class MintegralSplash extends BaseSplashAd {

    public MBSplashHandler splashHandler;
    public MintegralSplash(@NonNull String id, @NonNull AdConfig adConfig, @NonNull MBSplashHandler handler) {
        super(id, adConfig);
        splashHandler = handler;
        // Replaces the base timeout value for this ad type.
        timeout = 30L;
    }
    @Override
    public boolean show(Activity activity, View skipView, ViewGroup container) {
        super.show(activity, skipView, container);
        if (!isReady()) return false;
        if (skipView != null) skipView.setVisibility(View.INVISIBLE);
        if (host != null) {
            shown = true;
            splashHandler.show(container);
        }
        return true;
    }
}
