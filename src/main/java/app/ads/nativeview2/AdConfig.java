package app.ads.nativeview2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * A load request of a placement as the loaders build it: placement (also its slot id), size (dp),
 * sources, the unit id and the channel it is reported under.
 */
public interface AdConfig extends ad.nativeview2.AdConfig {
    @NonNull
    String getPlacement();

    int getWidth();

    int getHeight();

    @Nullable
    List<ad.config.model.AdConfig> getSources();

    @Nullable
    String getUnitId();

    @Nullable
    String getChannel();

    @NonNull
    @Override
    default String getAppId() {
        return getPlacement();
    }

    @Nullable
    @Override
    default String getPlacementId() {
        return getUnitId();
    }

    @Nullable
    @Override
    default String getPosId() {
        return getChannel();
    }

    @NonNull
    default String getAdSlotId() {
        return getPlacement();
    }

    default int getWidthDp() {
        return getWidth();
    }

    default int getHeightDp() {
        return getHeight();
    }
}
