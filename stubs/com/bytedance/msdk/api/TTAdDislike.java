/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.TTAdDislike (closed SDK): a dislike
 * dialog. The stand-in's dialog reports onShow, then onCancel, as if the user closed it.
 */
package com.bytedance.msdk.api;

public interface TTAdDislike {
    void showDislikeDialog();

    void setDislikeCallback(TTDislikeCallback callback);
}
