package app.coin.exec

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Captures the block's value or failure as a pair, so await() rethrows the failure in the caller.
inline fun <T> CoroutineScope.safeAsync(
    context : CoroutineContext = EmptyCoroutineContext,
    start : CoroutineStart = CoroutineStart.DEFAULT,
    crossinline block : suspend CoroutineScope.() -> T
) : Awaitable<T> {
    return SafeDeferred(
        async(context,start) {
            // Catches every Throwable, including cancellation, so async itself never fails.
            try {
                block() to null
            } catch (e : Throwable){
                // A failure is stored instead of thrown, keeping the parent scope from being
                // cancelled.
                null to e
            }
        }
    )
}
