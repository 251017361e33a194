/*
 * Stand-in for Tencent GDT com.qq.e.ads.rewardvideo.RewardVideoAD (closed SDK): a reward video.
 * loadAD answers on the main looper with onADLoad and onVideoCached (onError when a test sets
 * standin.StandIns.failLoads); showAD reports onADShow, onADExpose, onVideoComplete, onReward and
 * onADClose.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import standin.StandIns;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIns.post(() -> {
            if (StandIns.failLoads) {
                listener.onError(new AdError(StandIns.FAIL_CODE, StandIns.FAIL_MESSAGE));
                return;
            }
            loaded = true;
            shown = false;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        StandIns.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            Map<String, Object> info = new HashMap<>();
            info.put("transId", "standin-" + posId);
            listener.onReward(info);
            listener.onADClose();
        });
    }

    public void showAD(Activity activity) {
        showAD();
    }

}
