/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk), not the vendor's code: only the members this app calls. */
package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

import standin.StandIns;

public class MBridgeSDK {
    private boolean initialized;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context, final SDKInitStatusListener listener) {
        initialized = true;
        if (listener != null) {
            StandIns.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitSuccess();
                }
            });
        }
    }
}
