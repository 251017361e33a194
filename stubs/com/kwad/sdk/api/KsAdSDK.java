/*
 * Stand-in for Kuaishou com.kwad.sdk.api.KsAdSDK, a closed SDK that no registry serves: SDK start
 * and the load manager. init also fills in KsMediaPlayerInitConfig.packageName, as the SDK's
 * player start does.
 */
package com.kwad.sdk.api;

import android.content.Context;

import com.kwai.video.player.KsMediaPlayerInitConfig;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig config) {
        KsMediaPlayerInitConfig.packageName = context.getPackageName();
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
