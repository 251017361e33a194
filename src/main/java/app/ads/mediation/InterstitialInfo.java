/*
 * Presents an InterstitialFactory's placement and unit id as the AdConfig the interstitial holder
 * is built with. It adds width and height derived from the factory's activity, the source list
 * configured for the placement, and a fixed channel name.
 */
package app.ads.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;

import app.ads.nativeview2.AdConfig;

import java.util.List;

public class InterstitialInfo implements AdConfig {
    public final InterstitialFactory factory;

    public InterstitialInfo(InterstitialFactory factory) {
        this.factory = factory;
    }

    @Override
    @NonNull
    public String getPlacement() {
        return factory.placement;
    }

    @Override
    public int getWidth() {
        // Computed from the factory's activity on every call rather than cached; height below
        // works the same way.
        return DimenUtils.getAdWidthDp(factory.activity, 0);
    }

    @Override
    public int getHeight() {
        return DimenUtils.getAdHeightDp(factory.activity, 0);
    }

    @Override
    @Nullable
    public List<ad.config.model.AdConfig> getSources() {
        // Looked up by placement on each call, and the result may be null.
        return AdUtils.getAdList(this.getPlacement());
    }

    @Override
    @Nullable
    public String getUnitId() {
        return factory.unitId;
    }

    @Override
    @Nullable
    public String getChannel() {
        // Every ad type in this package reports the same fixed channel string.
        return "Chance";
    }
}
