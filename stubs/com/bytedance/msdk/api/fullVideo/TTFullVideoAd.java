/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.fullVideo.TTFullVideoAd (closed SDK): a
 * full-screen video. loadFullAd answers on the main looper with onFullVideoAdLoad and
 * onFullVideoCached (onFullVideoLoadFail when a test sets standin.StandIns.failLoads); the ad is
 * then ready until shown or destroyed. showFullAd reports onFullVideoAdShow, onVideoComplete and
 * onFullVideoAdClosed.
 */
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import standin.StandIns;

public class TTFullVideoAd {
    private boolean ready;
    private boolean destroyed;

    public TTFullVideoAd(Activity activity, String adUnitId) {
    }

    public void loadFullAd(AdSlot slot, TTFullVideoAdLoadCallback callback) {
        StandIns.post(() -> {
            if (destroyed) {
                return;
            }
            if (StandIns.failLoads) {
                callback.onFullVideoLoadFail(new AdError(StandIns.FAIL_CODE, StandIns.FAIL_MESSAGE));
                return;
            }
            ready = true;
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        if (!isReady()) {
            return;
        }
        ready = false;
        StandIns.post(() -> {
            listener.onFullVideoAdShow();
            listener.onVideoComplete();
            listener.onFullVideoAdClosed();
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
