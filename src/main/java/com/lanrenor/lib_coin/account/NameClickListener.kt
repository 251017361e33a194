package com.lanrenor.lib_coin.account

import android.view.View
import app.ads.LoginManager

/**
 * Tapping the name starts login; it is enabled only while logged out (updateUser disables it
 * while logged in).
 */
object NameClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        LoginManager.gotoLogin()
    }
}
