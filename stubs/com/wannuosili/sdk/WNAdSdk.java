/* Stand-in for the WanNuoSiLi ad SDK (com.wannuosili.sdk), not the vendor's code: only the members this app calls. */
package com.wannuosili.sdk;

import standin.StandIns;

public class WNAdSdk {
    private static final AdManager MANAGER = new AdManager();
    private static WNAdConfig config;

    public static void initialize(WNAdConfig adConfig) {
        config = adConfig;
    }

    public static AdManager getAdManager() {
        return MANAGER;
    }

    public static class AdManager {
        public void loadRewardVideoAd(final WNAdSlot slot, final WNRewardVideoAd.RewardVideoAdListener listener) {
            StandIns.post(new Runnable() {
                @Override
                public void run() {
                    if (StandIns.failLoads) {
                        listener.onError(StandIns.FAIL_CODE, StandIns.FAIL_MESSAGE);
                        return;
                    }
                    listener.onLoad(new WNRewardVideoAd(slot));
                }
            });
        }
    }
}
