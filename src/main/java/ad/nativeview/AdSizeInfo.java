/*
 * Adds size limits to the placement config from app.ads.nativeview2, not to this package's
 * AdConfig.
 */
package ad.nativeview;

import app.ads.nativeview2.AdConfig;

public interface AdSizeInfo extends AdConfig {
    int getWidth();

    int getHeight();

    int getMinWidth();

    int getMinHeight();
}
