/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.TTVideoOption (closed SDK): video settings.
 * The stand-in plays no video and reads none of them.
 */
package com.bytedance.msdk.api;

public final class TTVideoOption {
    private TTVideoOption() {
    }

    public static final class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public TTVideoOption build() {
            return new TTVideoOption();
        }
    }
}
