package app.coin.lib.ui

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView

/** Settings the coin pages need: JavaScript, DOM storage, mixed content. */
class DWebviewSetting private constructor(private val context: Context) {
    companion object {
        @JvmStatic
        fun with(context: Context) = DWebviewSetting(context)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun bind(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            databaseEnabled = true
        }
    }
}
