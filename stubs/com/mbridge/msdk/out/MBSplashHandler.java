/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk), not the vendor's code: only the members this app calls. */
package com.mbridge.msdk.out;

import android.view.View;
import android.view.ViewGroup;

public class MBSplashHandler {
    public void show(ViewGroup container) {
        if (container != null) {
            container.addView(new View(container.getContext()));
        }
    }
}
