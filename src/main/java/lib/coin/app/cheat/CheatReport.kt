package lib.coin.app.cheat

/**
 * Whether frequent ad clicks are reported to the coin server (`/user/adCheat`); on by default.
 */
object CheatReport {
    @JvmStatic
    var enabled = true

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
