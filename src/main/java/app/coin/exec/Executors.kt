package app.coin.exec

import ad.util.Logger
import app.coin.cache.CacheEntry
import app.coin.cache.CacheManager
import app.coin.request.RequestError
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Process-wide scope; the supervisor job keeps one failed launch from cancelling the others.
 */
object Executors : CoroutineScope {
    val instance: Executors get() = this
    val mainDispatcher = Dispatchers.Main
    val ioDispatcher = Dispatchers.IO
    val defaultDispatcher = Dispatchers.Default

    private val supervisorJob = SupervisorJob()

    /**
     * A getter, so a fresh context is built on each access, all sharing the same supervisor job.
     */
    override val coroutineContext: CoroutineContext
        get() = defaultDispatcher + supervisorJob + CoroutineName(
            Executors::class.java.simpleName
        )

    // Runs the block with the default cache entry; failures are logged and
    // reported to the listener on the main thread.
    fun exec(
        listener: AdCallback = LoadCallback(),
        block: suspend CoroutineScope.(CacheEntry) -> Unit
    ) = (this as CoroutineScope).launch {
        try {
            // Passing null always picks the entry for the current member id.
            block(CacheManager.instance.orDefault(null))
        } catch (e: Exception) {
            val err = RequestError(e)
            Logger.e("kitt", "catch" + err.message, e)
            // The listener is always called on the main dispatcher, whatever thread the block
            // failed on.
            withContext(mainDispatcher) {
                listener.onError(err)
            }
        }
    }

    /** Runs the block on the default dispatcher; a failure is logged, never rethrown. */
    fun launch(block: suspend CoroutineScope.() -> Unit) = (this as CoroutineScope).launch {
        try {
            block()
        } catch (e: Exception) {
            Logger.e("kitt", "launch failed: " + e.message, e)
        }
    }
}
