package app.coin.sdk.account.cancel

import app.coin.exec.ExecListener

/** The account cancellation screen as its presenter sees it. */
interface CancelView : ExecListener {
    fun onCancelFail()

    fun onCancelSuc()
}
