/* Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the vendor's code: only the members this app calls. */
package com.sigmob.windad.Splash;

import android.view.View;
import android.view.ViewGroup;

public class WindSplashAD {
    public void showAd(ViewGroup container) {
        if (container != null) {
            container.addView(new View(container.getContext()));
        }
    }
}
