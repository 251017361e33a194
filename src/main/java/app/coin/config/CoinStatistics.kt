package app.coin.config

import app.analytics.impl.Analytics

/**
 * Analytics events of the coin side: a coin toast or coin dialog was shown, an ad dialog was
 * shown, a withdrawal result was reported.
 */
object CoinStatistics {
    val instance: CoinStatistics get() = this

    fun reportCoin() {
        Analytics.get().recordEvent("coin_toast_show")
    }

    fun onCoinDialogShow() {
        Analytics.get().recordEvent("coin_dialog_show")
    }

    fun onAdDialogShown() {
        Analytics.get().recordEvent("coin_ad_dialog_show")
    }

    fun report() {
        Analytics.get().recordEvent("coin_withdraw_result_show")
    }
}
