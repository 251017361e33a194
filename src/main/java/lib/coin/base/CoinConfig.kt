package lib.coin.base

import app.coin.config.ConfigManager

/**
 * Switches of the coin pages, read from the app config the coin server sends ("/app/start").
 */
object CoinConfig {
    val instance: CoinConfig get() = this

    /** 1 shows the settings item that copies the download link; 0 (or none sent) hides it. */
    val downloadSwitch: Int get() = ConfigManager.getConfig().expand?.downloadSwitch ?: 0
}
