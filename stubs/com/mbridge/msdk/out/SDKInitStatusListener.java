/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk), not the vendor's code: only the members this app calls. */
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail();
}
