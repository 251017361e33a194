/*
 * Shows a web page whose URL comes in the EXTRA_URL extra, in a DWebview set up through
 * DWebviewSetting. Its WebViewClient sends any link whose scheme is not http or https to the
 * system through ACTION_VIEW and lets the web view load the rest. Its WebChromeClient logs each
 * page title and records it in analytics. It also shows the progress bar while loading and hides
 * it once progress reaches 100.
 */
package com.lanrenor.lib_coin.core.components

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.analytics.impl.Analytics
import ad.util.Logger
import app.coin.lib.ui.DWebviewSetting
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity
import com.lanrenor.lib_coin.widget.DWebview

class WebActivity : AbsMvpActivity(R.layout.coin__activity_web) {
    companion object {
        const val EXTRA_URL = "extra"
    }

    override fun light(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webSetting: DWebviewSetting = DWebviewSetting.with(applicationContext).apply {
            bind(findViewById<DWebview>(R.id.web_view))
        }

        findViewById<DWebview>(R.id.web_view).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                // A tel: link, or one with no scheme, goes to ACTION_VIEW and returns true. An
                // https link returns false so the WebView loads it. If no app can take the intent,
                // the exception is logged and false is returned.
                if (uri.scheme != "http" && uri.scheme != "https") {
                    try {
                        //非H5链接单独处理
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        this@WebActivity.startActivity(intent)
                        return true
                    } catch (e: Exception) {
                        Logger.e("kitt", "", e)
                    }
                }
                return false
            }
        }

        findViewById<DWebview>(R.id.web_view).webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                Logger.i("kitt", title.toString())
                // A null title is recorded as an empty string.
                Analytics.get().recordEvent("web_enter_title", "title" to (title ?: ""))
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Skips the view lookup once the activity is finishing.
                if (this@WebActivity.isFinishing) return
                if (newProgress >= 100) {
                    findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                } else {
                    findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                }
            }
        }
        // The URL is logged and loaded as given; there is no fallback when the extra is absent.
        val url = intent.getStringExtra(EXTRA_URL)
        Logger.i("kitt", url.toString())
        findViewById<DWebview>(R.id.web_view).loadUrl(url)
    }


}
