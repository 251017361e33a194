package app.coin.exec

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Base of the screen presenters: holds the attached view (its listener), runs blocks on
 * Executors, tells the view when each run starts and ends, and cancels its runs when cleared.
 */
abstract class BasePresenter<L> {

    /** One run of a block; a forced run shows the screen's loading overlay while it lasts. */
    class ExecInfo<T>(val presenter: BasePresenter<T>, val forceExec: Boolean)

    typealias Exec<T> = ExecInfo<T>

    private var attached: L? = null
    private var execListener: ExecListener? = null
    private val jobs = ArrayList<Job>()

    @get:JvmName("listenerValue")
    val listener: L? get() = attached

    fun getListener(): L? = attached

    /** The attached view; the same as [listener]. */
    val view: L? get() = attached

    @Suppress("UNCHECKED_CAST")
    open fun attach(view: Any?) {
        attached = view as? L
        execListener = view as? ExecListener
    }

    open fun load() {}

    open fun destroy() {}

    open fun onDestroy() {}

    fun clear() {
        synchronized(jobs) {
            jobs.forEach { it.cancel() }
            jobs.clear()
        }
        destroy()
        onDestroy()
        attached = null
        execListener = null
    }

    fun execute(
        forceExec: Boolean = false,
        callback: LoadCallback = LoadCallback(),
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        val info = ExecInfo(this, forceExec)
        execListener?.onExecStart(info)
        val job = Executors.exec(callback) { block(this) }
        synchronized(jobs) { jobs.add(job) }
        job.invokeOnCompletion {
            synchronized(jobs) { jobs.remove(job) }
            Executors.launch(Executors.mainDispatcher) { execListener?.onExecEnd(info) }
        }
        return job
    }

    fun launch(
        forceExec: Boolean = false,
        callback: LoadCallback = LoadCallback(),
        block: suspend CoroutineScope.() -> Unit
    ): Job = execute(forceExec, callback, block)
}
