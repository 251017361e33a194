/*
 * Stand-in for Tencent GDT com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD (closed SDK): an express
 * reward video. loadAD answers on the main looper with onAdLoaded and onVideoCached (onError when a
 * test sets standin.StandIns.failLoads); showAD reports onShow, onExpose, onVideoComplete, onReward
 * and onClose.
 */
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import standin.StandIns;

public class ExpressRewardVideoAD {
    /** Length of the stand-in video, in seconds. */
    private static final int VIDEO_DURATION = 15;

    private final String posId;
    private final ExpressRewardVideoAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIns.post(() -> {
            if (destroyed) {
                return;
            }
            if (StandIns.failLoads) {
                listener.onError(new AdError(StandIns.FAIL_CODE, StandIns.FAIL_MESSAGE));
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        if (!loaded || destroyed) {
            return;
        }
        loaded = false;
        StandIns.post(() -> {
            listener.onShow();
            listener.onExpose();
            listener.onVideoComplete();
            Map<String, Object> info = new HashMap<>();
            info.put("transId", "standin-" + posId);
            listener.onReward(info);
            listener.onClose();
        });
    }

    public int getVideoDuration() {
        return VIDEO_DURATION;
    }

    public String getECPMLevel() {
        return "1";
    }

    public void setVolumeOn(boolean volumeOn) {
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void destroy() {
        destroyed = true;
    }
}
