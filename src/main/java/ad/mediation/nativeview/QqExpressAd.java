/*
 * Wraps an already loaded express ad view so that AbstractAd's show and release flow can place it.
 * show2 first runs checkAdAllowed() and the base show2, then adds the view to the caller's
 * container and marks the ad as rendering. releaseAd destroys the view once and clears the
 * reference.
 */
package ad.mediation.nativeview;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.nativ.NativeExpressADView;

import ad.config.model.AdConfig;
import ad.nativeview.AbstractAd;

public class QqExpressAd extends AbstractAd {

    public NativeExpressADView expressAd;

    public QqExpressAd(@NonNull String nativeAdPointId, @NonNull AdConfig adConfig , @NonNull NativeExpressADView expressAd) {
        super(nativeAdPointId, adConfig);
        this.expressAd = expressAd;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup container) {
        if (!checkAdAllowed()) {
            return false;
        }

        if (!super.show2(activity, container)) {
            return false;
        }

        // releaseAd sets expressAd to null, so once the ad is released, show2 returns false
        // instead of adding a null view.
        if (expressAd == null) {
            return false;
        }

        container.addView(expressAd);
        rendering = true;
        return true;
    }

    @Override
    public void releaseAd() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
