/* Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), not the vendor's code: only the members this app calls. */
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {
    static boolean readDeviceID;
    static boolean appList;
    static boolean location;
    static boolean storage;

    public static void setPermissionReadDeviceID(boolean allowed) {
        readDeviceID = allowed;
    }

    public static void setPermissionAppList(boolean allowed) {
        appList = allowed;
    }

    public static void setPermissionLocation(boolean allowed) {
        location = allowed;
    }

    public static void setPermissionStorage(boolean allowed) {
        storage = allowed;
    }
}
