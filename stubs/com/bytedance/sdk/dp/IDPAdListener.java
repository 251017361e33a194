/*
 * Stand-in for ByteDance content SDK com.bytedance.sdk.dp.IDPAdListener (closed SDK): events of
 * the ads inside a content widget, each with the SDK's map of details. Every method is optional.
 * The stand-in's news feed holds no ads, so it never calls them.
 */
package com.bytedance.sdk.dp;

import java.util.Map;

public interface IDPAdListener {
    default void onDPAdRequest(Map<String, Object> map) {
    }

    default void onDPAdRequestSuccess(Map<String, Object> map) {
    }

    default void onDPAdRequestFail(int code, String msg, Map<String, Object> map) {
    }

    default void onDPAdShow(Map<String, Object> map) {
    }

    default void onDPAdPlayStart(Map<String, Object> map) {
    }

    default void onDPAdPlayPause(Map<String, Object> map) {
    }

    default void onDPAdPlayContinue(Map<String, Object> map) {
    }

    default void onDPAdPlayComplete(Map<String, Object> map) {
    }

    default void onDPAdClicked(Map<String, Object> map) {
    }
}
