package app.ads.splash;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ad.config.model.AdConfig;

/**
 * A splash load request: the placement, its sources, the unit and channel it is reported under.
 */
public interface SplashAdInfo {
    @NonNull
    String getPlacement();

    @Nullable
    List<AdConfig> getSources();

    @Nullable
    String getUnitId();

    @Nullable
    String getChannel();
}
