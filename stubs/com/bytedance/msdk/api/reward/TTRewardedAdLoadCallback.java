/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback (closed
 * SDK): the answer to TTRewardAd.loadRewardAd.
 */
package com.bytedance.msdk.api.reward;

import com.bytedance.msdk.api.AdError;

public interface TTRewardedAdLoadCallback {
    void onRewardVideoAdLoad();

    void onRewardVideoCached();

    void onRewardVideoLoadFail(AdError error);
}
