package app.coin.sdk.common.exec

import app.coin.exec.BasePresenter

/**
 * The presenters of one screen: registered once, attached to the screen together, and counting
 * the runs in flight so the screen can show its loading state (running runs, forced runs).
 */
class PresentersProxy(private val onLoadingChange: (Int, Int) -> Unit) {
    private val presenters = ArrayList<BasePresenter<*>>()
    private var running = 0
    private var forced = 0

    var initialized = false
        private set

    val isRegistered: Boolean get() = initialized

    fun add(presenter: BasePresenter<*>) {
        presenters.add(presenter)
    }

    fun register(presenter: BasePresenter<*>) = add(presenter)

    fun attach(view: Any) {
        initialized = true
        presenters.forEach { it.attach(view) }
    }

    fun bindListener(view: Any) = attach(view)

    fun find(clazz: Class<*>): BasePresenter<*>? = presenters.firstOrNull { clazz.isInstance(it) }

    fun get(clazz: Class<*>): BasePresenter<*>? = find(clazz)

    fun onExecStart(info: BasePresenter.ExecInfo<*>) {
        running++
        if (info.forceExec) forced++
        onLoadingChange(running, forced)
    }

    fun onExecEnd(info: BasePresenter.ExecInfo<*>) {
        if (running > 0) running--
        if (info.forceExec && forced > 0) forced--
        onLoadingChange(running, forced)
    }

    fun clear() {
        presenters.forEach { it.clear() }
        presenters.clear()
    }
}
