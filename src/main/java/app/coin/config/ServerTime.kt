package app.coin.config

/**
 * The coin server's clock, taken from the Date header of its last answer and kept as an offset
 * from the device clock; null until the server has answered.
 */
object ServerTime {
    val instance: ServerTime get() = this

    @Volatile
    private var offset: Long? = null

    fun update(serverMillis: Long) {
        offset = serverMillis - System.currentTimeMillis()
    }

    fun getServerTime(): Long? = offset?.let { System.currentTimeMillis() + it }
}
