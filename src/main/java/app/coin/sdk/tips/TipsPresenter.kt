package app.coin.sdk.tips

import app.coin.config.ConfigManager
import app.coin.config.UiDispatcher
import app.coin.exec.BasePresenter

/** Hands the app config's coin tips (`tips` of /app/start) to its [ConfigListener]. */
class TipsPresenter : BasePresenter<ConfigListener>() {
    override fun load() {
        launch {
            val tips = ConfigManager.getConfig().tips
            UiDispatcher.post { view?.onConfigGet(tips) }
        }
    }
}
