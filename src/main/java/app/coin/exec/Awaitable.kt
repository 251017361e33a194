/*
 * Defines a single suspending result source, which SafeDeferred implements over a Deferred.
 */
package app.coin.exec

interface Awaitable<T> {
    suspend fun await(): T
}
