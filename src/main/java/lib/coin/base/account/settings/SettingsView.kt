package lib.coin.base.account.settings

import app.coin.exec.ExecListener

/** The settings screen as its presenter sees it. */
interface SettingsView : ExecListener {
    /** The account was logged out: the screen closes. */
    fun onOffLine()
}
