/*
 * Stand-in for ByteDance Pangle (CSJ) com.bytedance.sdk.openadsdk.TTAdSdk, a closed SDK that no
 * registry serves: the members this app calls. init answers on the main looper; it fails only when
 * a test sets standin.StandIns.failLoads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.StandIns;

public final class TTAdSdk {
    private static volatile boolean initSuccess;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        StandIns.post(() -> {
            if (StandIns.failLoads) {
                if (callback != null) {
                    callback.fail(StandIns.FAIL_CODE, StandIns.FAIL_MESSAGE);
                }
                return;
            }
            initSuccess = true;
            if (callback != null) {
                callback.success();
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
