/*
 * Click handler that delegates opening the service page to the CoinHost singleton.
 */
package com.lanrenor.lib_coin.account.settings

import android.view.View
import app.ads.CoinHost

object ServiceClickListener : View.OnClickListener{
    override fun onClick(view: View) {
        CoinHost.instance.openService()
    }
}
