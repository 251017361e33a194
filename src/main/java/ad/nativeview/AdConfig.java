/*
 * Describes an ad placement: an app id, optional placement and position ids, and its per-source
 * configs.
 */
package ad.nativeview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface AdConfig {
    @NonNull
    String getAppId();

    @Nullable
    String getPlacementId();

    @Nullable
    String getPosId();

    @Nullable
    List<app.ads.common.config.AdConfig> getSources();
}
