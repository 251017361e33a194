/*
 * Click handler that asks the CoinHost singleton to run a version check.
 */
package com.lanrenor.lib_coin.account.settings

import android.view.View
import app.ads.CoinHost

object VersionClickListener : View.OnClickListener{
    override fun onClick(view: View) {
        CoinHost.instance.checkVersion()
    }
}
