/* Stand-in for the Reyun tracking SDK (com.reyun.tracking.sdk), not the vendor's code: only the members this app calls. */
package com.reyun.tracking.sdk;

import java.util.Map;

public class Tracking {
    private static String accountId;

    public static void setRegisterWithAccountID(String account) {
        accountId = account;
    }

    public static void setRetentioon() {
    }

    public static void setEvent(String eventName, Map<String, Object> params) {
    }

    public static void setAdShow(String adPlatform, String adId, String success) {
    }

    public static void setAdClick(String adPlatform, String adId) {
    }

    public static void setPageDuration(String pageName, long duration) {
    }

    public static void setAppDuration(long duration) {
    }
}
