package app.coin.config

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Runs work on the main thread, under each name its callers use.
 */
object UiDispatcher {
    val main: Handler by lazy { Handler(Looper.getMainLooper()) }
    val handler: Handler get() = main
    val instance: UiDispatcher get() = this
    private val scope = MainScope()

    fun post(action: Runnable) {
        main.post(action)
    }

    fun postDelayed(delayMillis: Long, action: Runnable) {
        main.postDelayed(action, delayMillis)
    }

    fun runDelayed(delayMillis: Long, action: Runnable) = postDelayed(delayMillis, action)

    fun postToMain(action: Runnable) = post(action)

    fun loadMainThread(action: Runnable) = post(action)

    /** Runs at once when already on the main thread, else posts. */
    fun runOnMain(action: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run() else post(action)
    }

    fun runOnUiThread(action: Runnable) = runOnMain(action)

    fun executeOnUiThread(action: Runnable) = runOnMain(action)

    fun uiLaunch(block: suspend CoroutineScope.() -> Unit) = scope.launch(Dispatchers.Main, block = block)
}
