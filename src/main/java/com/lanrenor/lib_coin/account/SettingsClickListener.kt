/*
 * On any click, opens the account settings address through CoinHolder's openUrl; the account tab
 * wires it to the settings icon.
 */
package com.lanrenor.lib_coin.account

import android.view.View
import app.ads.CoinHolder

/**
 * 设置页
 */
internal object SettingsClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        CoinHolder.getInstance().openUrl("appscheme://m.coinapp.example/account/settings")
    }
}
