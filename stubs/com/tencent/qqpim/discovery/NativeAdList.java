/* Stand-in for the ShanHu discovery SDK (com.tencent.qqpim.discovery), not the vendor's code: only the members this app calls. */
package com.tencent.qqpim.discovery;

import java.util.List;

public class NativeAdList {
    private final List<AdRequestData> requests;
    private AdListener listener;

    public NativeAdList(List<AdRequestData> requests) {
        this.requests = requests;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadRealtimeAd() {
    }
}
