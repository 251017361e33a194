package com.privitro.sdk;

import android.app.Activity;
import android.view.ViewGroup;

public interface IDoInterstitialAd extends IDoAd {
    boolean show(Activity activity, ViewGroup rootLayout);

    /**
     * Shows only from the two higher layers of the waterfall.
     */
    boolean showHigh(Activity activity, ViewGroup rootLayout);
}
