/*
 * Unpacks the value-or-failure pair from the wrapped Deferred, and rethrows a stored failure in
 * whichever coroutine awaits it.
 */
package app.coin.exec

import kotlinx.coroutines.Deferred

class SafeDeferred<T>(private val proxy: Deferred<Pair<T?, Throwable?>>) : Awaitable<T> {
    override suspend fun await(): T {
        val result = proxy.await()
        result.second?.let { throw it }
        return result.first!!
    }
}
