package ad.nativeview2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * What a waterfall is asked for: the placement (app id), the unit and channel it is reported
 * under, and the placement's sources.
 */
public interface AdConfig {
    @NonNull
    String getAppId();

    @Nullable
    String getPlacementId();

    @Nullable
    String getPosId();

    @Nullable
    List<ad.config.model.AdConfig> getSources();
}
