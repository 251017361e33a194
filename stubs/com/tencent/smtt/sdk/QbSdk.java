/* Stand-in for the Tencent X5 web SDK (com.tencent.smtt), not the vendor's code: only the members this app calls, built on android.webkit.WebView. */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public static boolean canLoadX5(Context context) {
        return false;
    }
}
