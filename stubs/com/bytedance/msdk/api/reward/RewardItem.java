/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.reward.RewardItem (closed SDK): the reward
 * a shown reward video grants.
 */
package com.bytedance.msdk.api.reward;

public interface RewardItem {
    boolean rewardVerify();

    float getAmount();

    String getRewardName();
}
