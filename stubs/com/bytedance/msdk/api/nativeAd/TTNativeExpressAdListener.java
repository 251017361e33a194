/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener (closed
 * SDK): the listener of an express native ad, which also hears how render() went.
 */
package com.bytedance.msdk.api.nativeAd;

import android.view.View;

public interface TTNativeExpressAdListener extends TTNativeAdListener {
    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(float width, float height);
}
