package com.lanrenor.lib_coin.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The coin side's web view (settings through DWebviewSetting). */
class DWebview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
