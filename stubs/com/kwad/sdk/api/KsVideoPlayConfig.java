/*
 * Stand-in for Kuaishou com.kwad.sdk.api.KsVideoPlayConfig (closed SDK): how a full-screen video
 * plays. The stand-in plays no video and reads none of it.
 */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private KsVideoPlayConfig() {
    }

    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
