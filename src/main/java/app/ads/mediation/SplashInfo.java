/*
 * Gives the splash holder its placement and source list from the SplashFactory, a fixed channel,
 * and a unit id chosen by whether this is the process's first splash.
 */
package app.ads.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.utils.AdUtils;

import app.ads.splash.SplashAdInfo;

import java.util.List;

public class SplashInfo implements SplashAdInfo {
    public final SplashFactory factory;

    public SplashInfo(SplashFactory factory) {
        this.factory = factory;
    }

    @Override
    @NonNull
    public String getPlacement() {
        return factory.placement;
    }

    @Override
    @Nullable
    public List<ad.config.model.AdConfig> getSources() {
        // Looked up by placement on each call, and it may return null.
        return AdUtils.getAdList(this.getPlacement());
    }

    @Override
    @Nullable
    public String getUnitId() {
        // Matches the unit id that SplashLoader.loadSplash passes to load: RLSplash for the first
        // splash, FKSplash afterwards.
        return factory.firstShow ? "RLSplash" : "FKSplash";
    }

    @Override
    @Nullable
    public String getChannel() {
        return "Chance";
    }
}
