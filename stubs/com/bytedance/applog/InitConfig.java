/*
 * Stand-in for ByteDance AppLog com.bytedance.applog.InitConfig, a closed SDK that no registry
 * serves: the app id and channel AppLog starts with, its mode and extra device params. The
 * stand-in reads none of them.
 */
package com.bytedance.applog;

public class InitConfig {
    public InitConfig(String aid, String channel) {
    }

    public void setMode(int mode) {
    }

    public void setExtraParam(java.util.Map<String, String> params) {
    }
}
