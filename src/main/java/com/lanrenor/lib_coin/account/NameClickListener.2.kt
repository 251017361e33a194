package com.lanrenor.lib_coin.account

import android.view.View
import app.ads.LoginManager

/**
 * Starts login; disabled by updateUser while logged in.
 */
object NameClickListener : View.OnClickListener {
    override fun onClick(p0: View?) {
        LoginManager.gotoLogin()
    }
}
