/*
 * Clicking opens the privacy policy through the coin host held by CoinHolder.
 */
package com.lanrenor.lib_coin.account.login

import android.view.View
import app.ads.CoinHolder

object PrivacyClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        CoinHolder.instance.getCoinHost().showPrivacyPolicy()
    }
}
