/*
 * Stand-in for Kuaishou's player com.kwai.video.player.KsMediaPlayerInitConfig (closed SDK): the
 * host package name, which KsAdSDK.init fills in.
 */
package com.kwai.video.player;

public final class KsMediaPlayerInitConfig {
    public static String packageName;

    private KsMediaPlayerInitConfig() {
    }
}
