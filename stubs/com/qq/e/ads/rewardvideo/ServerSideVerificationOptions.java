/*
 * Stand-in for Tencent GDT com.qq.e.ads.rewardvideo.ServerSideVerificationOptions (closed SDK):
 * the data GDT would pass to a reward-verifying server. The stand-in reads none of it.
 */
package com.qq.e.ads.rewardvideo;

public final class ServerSideVerificationOptions {
    private ServerSideVerificationOptions() {
    }

    public static final class Builder {
        public Builder setCustomData(String customData) {
            return this;
        }

        public Builder setUserId(String userId) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
