/*
 * Stand-in for ByteDance AppLog com.bytedance.applog.AppLog (closed SDK): the analytics calls this
 * app makes. Events go nowhere. The device id and session id are empty until init, as in the SDK,
 * and fixed stand-in values after it.
 */
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;

public final class AppLog {
    private static volatile boolean started;

    private AppLog() {
    }

    public static void init(Context context, InitConfig config) {
        started = true;
    }

    public static String getDid() {
        return started ? "standin-did" : "";
    }

    public static String getSsid() {
        return started ? "standin-ssid" : "";
    }

    public static void onEventV3(String event, JSONObject params) {
    }

    public static void setEnableLog(boolean enable) {
    }

    public static void setHeaderInfo(HashMap<String, Object> header) {
    }

    public static void setUserUniqueID(String id) {
    }
}
