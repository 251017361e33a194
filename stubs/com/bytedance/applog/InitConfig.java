/*
 * Stand-in for ByteDance AppLog com.bytedance.applog.InitConfig, a closed SDK that no registry
 * serves: the app id and channel AppLog starts with. The stand-in reads neither.
 */
package com.bytedance.applog;

public class InitConfig {
    public InitConfig(String aid, String channel) {
    }
}
