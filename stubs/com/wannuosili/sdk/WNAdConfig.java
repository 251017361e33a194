/* Stand-in for the WanNuoSiLi ad SDK (com.wannuosili.sdk), not the vendor's code: only the members this app calls. */
package com.wannuosili.sdk;

import android.content.Context;

public class WNAdConfig {
    final String appId;
    final boolean debug;
    final Context context;

    WNAdConfig(String appId, boolean debug, Context context) {
        this.appId = appId;
        this.debug = debug;
        this.context = context;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private Context context;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public WNAdConfig build() {
            return new WNAdConfig(appId, debug, context);
        }
    }
}
