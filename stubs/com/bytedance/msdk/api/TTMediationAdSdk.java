/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.TTMediationAdSdk (closed SDK): SDK start.
 * initialize loads the mediation config on the main looper; then configLoadSuccess() is true and
 * each registered TTSettingConfigCallback is told once. The config stays unloaded only when a test
 * sets standin.StandIns.failLoads.
 */
package com.bytedance.msdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

public final class TTMediationAdSdk {
    private static volatile boolean configLoaded;
    private static final List<TTSettingConfigCallback> CALLBACKS = new ArrayList<>();

    private TTMediationAdSdk() {
    }

    public static void initialize(Context context, TTAdConfig config) {
        StandIns.post(() -> {
            if (StandIns.failLoads) {
                return;
            }
            configLoaded = true;
            List<TTSettingConfigCallback> waiting;
            synchronized (CALLBACKS) {
                waiting = new ArrayList<>(CALLBACKS);
                CALLBACKS.clear();
            }
            for (TTSettingConfigCallback callback : waiting) {
                callback.configLoad();
            }
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        synchronized (CALLBACKS) {
            CALLBACKS.add(callback);
        }
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        synchronized (CALLBACKS) {
            CALLBACKS.remove(callback);
        }
    }
}
