package ads.config;

import app.ads.config.model.AdConfig;
import app.json.bind.annotation.JsonKey;

import java.util.List;

/**
 * One placement's settings: whether it is open and its list of parallel ad configs.
 */
public class ParallelPlacementConfig {
    @JsonKey("isPlacementOpen")
    public boolean placementOpen;
    @JsonKey("parallelList")
    public List<AdConfig> parallelList;

    public List<AdConfig> getParallelList() {
        return parallelList;
    }
}
