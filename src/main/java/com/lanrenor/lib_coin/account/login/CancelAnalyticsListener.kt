/*
 * Records the login-step analytics event with fromi 2 and steps 2 whenever a dialog using it is
 * cancelled.
 */
package com.lanrenor.lib_coin.account.login

import android.content.DialogInterface
import app.analytics.impl.Analytics

object CancelAnalyticsListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        Analytics.getInstance().recordEvent("analytics_login_step", Pair("fromi", 2), Pair("steps", 2))
    }
}
