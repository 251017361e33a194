/*
 * Click handler that delegates opening the privacy page to the CoinHost singleton.
 */
package com.lanrenor.lib_coin.account.settings

import android.view.View
import app.ads.CoinHost

object PrivacyClickListener : View.OnClickListener{
    override fun onClick(view: View) {
        CoinHost.instance.openPrivacy()
    }
}
