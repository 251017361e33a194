/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.nativeAd.TTVideoListener (closed SDK):
 * video events of a native ad. The stand-in's ads are image ads, so it is never called.
 */
package com.bytedance.msdk.api.nativeAd;

import com.bytedance.msdk.api.AdError;

public interface TTVideoListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdError error);
}
