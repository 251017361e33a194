/*
 * Stand-in for Pangle's com.bytedance.sdk.openadsdk.TTAdDislike (closed SDK): the dislike callback
 * this app registers. The stand-in never opens a dislike dialog, so the callback is not called.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
