package com.lanrenor.lib_coin.account

import lib.platform.base.common.log.Logger

/**
 * Cancel action for the dialog; it only logs.
 */
object CancelDialogAction : () -> Unit {
    override fun invoke() {
        Logger.log("coin_page", "cancel")
    }
}
