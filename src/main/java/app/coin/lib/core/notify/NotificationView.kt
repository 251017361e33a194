package app.coin.lib.core.notify

import app.coin.exec.ExecListener

/** The notification switcher as its presenter sees it. */
interface NotificationView : ExecListener {
    /** The permission steps are over: the switcher closes. */
    fun onOpenFinish()
}
