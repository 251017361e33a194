/*
 * Cancel action for the withdraw tip dialog in the account load result; it only logs.
 */
package com.lanrenor.lib_coin.account

import ad.util.Logger

internal object LoadSuccCancelAction : () -> Unit {
    override fun invoke() {
        Logger.debug("maple", "cancel")
    }
}
