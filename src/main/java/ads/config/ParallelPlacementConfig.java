/*
 * Gson target for one placement entry: an open flag plus the AdConfig items read from
 * parallelList, created by AdConfigLoader.addAdItems.
 */
package ads.config;

import ad.config.model.AdConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParallelPlacementConfig {
    @SerializedName("isPlacementOpen")
    public boolean placementOpen;
    @SerializedName("parallelList")
    public List<AdConfig> parallelList;

    public List<AdConfig> getParallelList() {
        return parallelList;
    }
}
