/* Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), not the vendor's code: only the members this app calls. */
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    final int downloadAppConfirmPolicy;

    RequestParameters(int downloadAppConfirmPolicy) {
        this.downloadAppConfirmPolicy = downloadAppConfirmPolicy;
    }

    public static class Builder {
        private int downloadAppConfirmPolicy;

        public Builder downloadAppConfirmPolicy(int policy) {
            this.downloadAppConfirmPolicy = policy;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(downloadAppConfirmPolicy);
        }
    }
}
