package app.coin.config

/** The main-thread poster under its short name. */
object UiThread {
    fun post(action: Runnable) = UiDispatcher.post(action)
}
