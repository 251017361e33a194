package lib.coin.base.account.settings

import app.ads.LoginManager
import app.coin.config.UiDispatcher
import app.coin.exec.BasePresenter

/**
 * The settings screen's work off the main thread: logging out on the coin server.
 */
class SettingsPresenter : BasePresenter<SettingsView>() {

    /** Logs out (the server's logout, then the login screen) and tells the screen it is offline. */
    fun logout() {
        execute(true) {
            LoginManager.logout()
            UiDispatcher.post { listener?.onOffLine() }
        }
    }
}
