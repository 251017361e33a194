/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener (closed
 * SDK): events of a shown full-screen video.
 */
package com.bytedance.msdk.api.fullVideo;

import com.bytedance.msdk.api.AdError;

public interface TTFullVideoAdListener {
    void onFullVideoAdShow();

    void onFullVideoAdShowFail(AdError error);

    void onFullVideoAdClick();

    void onFullVideoAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();
}
