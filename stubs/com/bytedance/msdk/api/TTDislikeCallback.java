/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.TTDislikeCallback (closed SDK): the user's
 * answer in a dislike dialog.
 */
package com.bytedance.msdk.api;

public interface TTDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
