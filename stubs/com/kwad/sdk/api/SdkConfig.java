/*
 * Stand-in for Kuaishou com.kwad.sdk.api.SdkConfig (closed SDK): the builder calls this app makes.
 * The stand-in reads none of the values.
 */
package com.kwad.sdk.api;

public final class SdkConfig {
    private SdkConfig() {
    }

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
