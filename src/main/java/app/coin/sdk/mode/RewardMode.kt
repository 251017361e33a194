package app.coin.sdk.mode

/**
 * What the app pays rewards in: coins (this app) or red packages; the wording of the prompts
 * follows it.
 */
object RewardMode {
    const val MODE_COIN = 0
    const val MODE_RED = 1

    val instance: RewardMode get() = this

    var mode: Int = MODE_COIN

    fun isCoinMode(): Boolean = mode == MODE_COIN

    fun isRedMode(): Boolean = mode == MODE_RED
}
