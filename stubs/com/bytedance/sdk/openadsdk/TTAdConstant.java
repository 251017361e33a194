/*
 * Stand-in for Pangle's com.bytedance.sdk.openadsdk.TTAdConstant (closed SDK): the show scenes
 * this app names.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
