/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk), not the vendor's code: only the members this app calls. */
package com.mbridge.msdk.out;

import com.mbridge.msdk.MBridgeSDK;

public class MBridgeSDKFactory {
    private static MBridgeSDK sdk;

    public static synchronized MBridgeSDK getMBridgeSDK() {
        if (sdk == null) {
            sdk = new MBridgeSDK();
        }
        return sdk;
    }
}
