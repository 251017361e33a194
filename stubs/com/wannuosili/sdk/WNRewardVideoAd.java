/* Stand-in for the WanNuoSiLi ad SDK (com.wannuosili.sdk), not the vendor's code: only the members this app calls. */
package com.wannuosili.sdk;

import android.app.Activity;

import standin.StandIns;

public class WNRewardVideoAd {
    final WNAdSlot slot;
    private InteractionListener interactionListener;

    WNRewardVideoAd(WNAdSlot slot) {
        this.slot = slot;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    /** Plays at once: shown, completed, rewarded, closed, on the main looper. */
    public void showRewardVideoAd(Activity activity) {
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener == null) {
                    return;
                }
                interactionListener.onAdShow();
                interactionListener.onVideoComplete();
                interactionListener.onRewardVerify(true, 1, "");
                interactionListener.onAdClose();
            }
        });
    }

    public interface RewardVideoAdListener {
        void onLoad(WNRewardVideoAd ad);

        void onError(int code, String msg);
    }

    public interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onVideoComplete();

        void onRewardVerify(boolean verify, int amount, String msg);

        void onAdClose();
    }
}
