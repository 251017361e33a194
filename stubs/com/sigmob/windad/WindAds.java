/* Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the vendor's code: only the members this app calls. */
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds SHARED = new WindAds();

    private boolean init;

    public static WindAds sharedAds() {
        return SHARED;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        init = true;
        return true;
    }

    public boolean isInit() {
        return init;
    }
}
