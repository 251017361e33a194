/*
 * Cancel callback that only logs; onNewUserShowWithdraw passes it to its withdraw tip dialog.
 */
package com.lanrenor.lib_coin.account

import ad.util.Logger

internal object NewUserCancelAction : () -> Unit {
    override fun invoke() {
        Logger.debug("maple", "cancel")
    }
}
