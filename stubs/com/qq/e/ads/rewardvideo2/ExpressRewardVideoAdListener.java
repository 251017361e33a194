/*
 * Stand-in for Tencent GDT com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener (closed SDK):
 * events of an express reward video.
 */
package com.qq.e.ads.rewardvideo2;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface ExpressRewardVideoAdListener {
    void onAdLoaded();

    void onVideoCached();

    void onShow();

    void onExpose();

    void onReward(Map<String, Object> info);

    void onClick();

    void onVideoComplete();

    void onClose();

    void onError(AdError error);
}
