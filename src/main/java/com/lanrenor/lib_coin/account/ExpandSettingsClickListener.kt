/*
 * Opens the account settings page through CoinHolder when the expanded header's settings icon is
 * tapped.
 */
package com.lanrenor.lib_coin.account

import android.view.View
import app.ads.CoinHolder

object ExpandSettingsClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        CoinHolder.getInstance().openUrl("appscheme://m.app.example/account/settings")
    }
}
