package ad.config.model;

import app.ads.common.config.AdConfig;

/**
 * An ad source as a loaded ad keeps it (code id, source tag, type, priority).
 */
public class AdSourceInfo extends AdConfig {
}
