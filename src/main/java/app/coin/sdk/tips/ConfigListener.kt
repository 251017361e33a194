package app.coin.sdk.tips

import app.coin.config.ConfigManager

/** Hears the coin tips of the app config. */
interface ConfigListener {
    fun onConfigGet(group: List<ConfigManager.TipGroup>)
}
