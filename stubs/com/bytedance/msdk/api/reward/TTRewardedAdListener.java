/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.reward.TTRewardedAdListener (closed SDK):
 * events of a shown reward video.
 */
package com.bytedance.msdk.api.reward;

public interface TTRewardedAdListener {
    void onRewardedAdShow();

    void onRewardClick();

    void onRewardedAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(RewardItem item);

    void onSkippedVideo();
}
