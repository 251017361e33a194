package app.coin.sdk.store

import core.platform.base.util.storage.KeyValueStoreProvider

/** Whether the user agreed to the privacy policy (the welcome dialog stores "agree"). */
object AgreementStore {
    @JvmStatic
    fun isAgreed(): Boolean = KeyValueStoreProvider.get().getBoolean("agree", false)
}
