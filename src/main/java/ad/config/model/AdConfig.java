package ad.config.model;

/**
 * One entry of a placement's "parallelList" in the ad config files.
 */
public class AdConfig extends AdSourceInfo {
}
