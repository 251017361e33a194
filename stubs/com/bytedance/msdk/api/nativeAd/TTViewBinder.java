/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.nativeAd.TTViewBinder (closed SDK): which
 * views of a self-rendered layout hold which part of the ad. The stand-in reads none of it.
 * "decription" is the SDK's own spelling.
 */
package com.bytedance.msdk.api.nativeAd;

public class TTViewBinder {
    private TTViewBinder() {
    }

    public static class Builder {
        public Builder(int layoutId) {
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder decriptionTextId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder logoLayoutId(int id) {
            return this;
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder mediaViewIdId(int id) {
            return this;
        }

        public TTViewBinder build() {
            return new TTViewBinder();
        }
    }
}
