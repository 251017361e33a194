/*
 * Callback for dialog cancel buttons that only logs a cancel event.
 */
package com.lanrenor.lib_coin.account

import ad.util.Logger

object CancelDialogAction : () -> Unit {
    override fun invoke() {
        Logger.log("coin_page", "cancel")
    }
}
