/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.api.TTSettingConfigCallback (closed SDK): told
 * when the mediation config has loaded.
 */
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
