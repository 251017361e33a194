/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback (closed
 * SDK): the answer to TTFullVideoAd.loadFullAd.
 */
package com.bytedance.msdk.api.fullVideo;

import com.bytedance.msdk.api.AdError;

public interface TTFullVideoAdLoadCallback {
    void onFullVideoAdLoad();

    void onFullVideoCached();

    void onFullVideoLoadFail(AdError error);
}
