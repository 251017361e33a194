/*
 * Stand-in for ByteDance content SDK com.bytedance.sdk.dp.IDPDrawListener (closed SDK): the video
 * events of a draw video feed, each with the SDK's map of details. Every method is optional.
 */
package com.bytedance.sdk.dp;

import java.util.Map;

public interface IDPDrawListener {
    default void onDPVideoPlay(Map<String, Object> map) {
    }

    default void onDPVideoPause(Map<String, Object> map) {
    }

    default void onDPVideoContinue(Map<String, Object> map) {
    }

    default void onDPVideoCompletion(Map<String, Object> map) {
    }

    default void onDPVideoOver(Map<String, Object> map) {
    }
}
