/*
 * Stand-in for Kuaishou com.kwad.sdk.api.KsAdVideoPlayConfig (closed SDK): how a native ad's video
 * plays. The stand-in plays no video and reads none of it.
 */
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    private KsAdVideoPlayConfig() {
    }

    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
