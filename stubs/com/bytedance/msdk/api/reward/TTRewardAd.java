/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.reward.TTRewardAd (closed SDK): a reward
 * video. loadRewardAd answers on the main looper with onRewardVideoAdLoad and onRewardVideoCached
 * (onRewardVideoLoadFail when a test sets standin.StandIns.failLoads); the ad is then ready until
 * shown or destroyed. showRewardAd reports onRewardedAdShow, onVideoComplete, a verified
 * onRewardVerify and onRewardedAdClosed.
 */
package com.bytedance.msdk.api.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import standin.StandIns;

public class TTRewardAd {
    private boolean ready;
    private boolean destroyed;

    public TTRewardAd(Activity activity, String adUnitId) {
    }

    public void loadRewardAd(AdSlot slot, TTRewardedAdLoadCallback callback) {
        StandIns.post(() -> {
            if (destroyed) {
                return;
            }
            if (StandIns.failLoads) {
                callback.onRewardVideoLoadFail(new AdError(StandIns.FAIL_CODE, StandIns.FAIL_MESSAGE));
                return;
            }
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        if (!isReady()) {
            return;
        }
        ready = false;
        StandIns.post(() -> {
            listener.onRewardedAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardItem() {
                @Override
                public boolean rewardVerify() {
                    return true;
                }

                @Override
                public float getAmount() {
                    return 1f;
                }

                @Override
                public String getRewardName() {
                    return "";
                }
            });
            listener.onRewardedAdClosed();
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
