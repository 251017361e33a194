/*
 * Starts the login flow from whatever view it is attached to.
 */
package com.lanrenor.lib_coin.account

import android.view.View
import app.ads.LoginManager

object PicViewClickListener : View.OnClickListener {
    override fun onClick(p0: View?) {
        LoginManager.gotoLogin()
    }
}
