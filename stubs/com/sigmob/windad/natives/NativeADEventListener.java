/* Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the vendor's code: only the members this app calls. */
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(WindAdError error);

    void onADStatusChanged(String status);
}
