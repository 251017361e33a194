/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.AdSlot (closed SDK): the request
 * description this app builds. The stand-in reads the ad count and the style type (1 express,
 * 2 self-rendered native).
 */
package com.bytedance.msdk.api;

public final class AdSlot {
    private final int adStyleType;
    private final int adCount;

    private AdSlot(Builder builder) {
        this.adStyleType = builder.adStyleType;
        this.adCount = builder.adCount;
    }

    public int getAdStyleType() {
        return adStyleType;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private int adStyleType = 2;
        private int adCount = 1;

        public Builder setTTVideoOption(TTVideoOption option) {
            return this;
        }

        public Builder setAdStyleType(int adStyleType) {
            this.adStyleType = adStyleType;
            return this;
        }

        public Builder setImageAdSize(int widthDp, int heightDp) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
