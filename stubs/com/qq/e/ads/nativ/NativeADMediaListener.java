/*
 * Stand-in for Tencent GDT com.qq.e.ads.nativ.NativeADMediaListener (closed SDK): video events of a
 * native ad bound to a MediaView. The stand-in plays no video and never calls it.
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdError error);

    void onVideoStop();

    void onVideoClicked();
}
