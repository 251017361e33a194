/*
 * Clickable span whose tap makes the shared CoinHolder show the privacy policy.
 */
package com.lanrenor.lib_coin.dialog

import android.text.style.ClickableSpan
import android.view.View

import app.ads.CoinHolder

class PrivacyLinkSpan: ClickableSpan() {
    override fun onClick(widget: View) {
        CoinHolder.getInstance().showPrivacyPolicy()
    }
}
