/* Stand-in for the Tencent X5 web SDK (com.tencent.smtt), not the vendor's code: only the members this app calls, built on android.webkit.WebView. */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
