package app.coin.sdk.store.permission

import core.platform.base.util.storage.KeyValueStoreProvider

/**
 * The answers to the login's permission request: 1 granted, -1 denied. After two denials the
 * app stops asking.
 */
object PermissionChecker {
    private const val KEY_DENIALS = "permission_denials"

    @JvmStatic
    fun setPermissionResult(result: Int) {
        val store = KeyValueStoreProvider.get()
        store.putInt("permission_result", result)
        store.putInt(KEY_DENIALS, if (result < 0) store.getInt(KEY_DENIALS, 0) + 1 else 0)
    }

    @JvmStatic
    fun canRequestAgain(): Boolean = KeyValueStoreProvider.get().getInt(KEY_DENIALS, 0) < 2
}
