package lib.coin.core.withdraw

import core.platform.base.util.storage.KeyValueStoreProvider

/** Whether the new user's automatic withdraw has been made (stored once the withdraw succeeds). */
object AutoWithdrawState {
    const val KEY = "auto_withdraw_done"

    fun hasWithdrawn(): Boolean = KeyValueStoreProvider.store().getBoolean(KEY, false)

}
