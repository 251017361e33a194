/* Stand-in for the Tencent X5 web SDK (com.tencent.smtt), not the vendor's code: only the members this app calls, built on android.webkit.WebView. */
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
    @Override
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
