package app.news.tt

import app.coin.exec.BasePresenter
import app.coin.exec.LoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Base of the content presenters: the attached page is bound as the listener with the first
 * request (so a presenter can register itself elsewhere for as long as it serves a page) and
 * unbound when the page's presenters are cleared.
 */
abstract class BaseContentsPresenter : BasePresenter<ContentsListener>() {

    private var bound: ContentsListener? = null

    open fun bindListener(listener: ContentsListener) {
        bound = listener
    }

    open fun unbindListener() {
        bound = null
    }

    fun request(
        forceExec: Boolean,
        callback: LoadCallback,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        if (bound == null) {
            getListener()?.let { bindListener(it) }
        }
        return execute(forceExec, callback, block)
    }

    override fun destroy() {
        if (bound != null) {
            unbindListener()
        }
    }
}
