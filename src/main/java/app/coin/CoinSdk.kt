package app.coin

import app.ads.LoginManager

/** Entry of the coin side for its requests. */
object CoinSdk {
    /** Makes sure the request that follows carries a login (a visitor login when needed). */
    @JvmStatic
    fun prepare() = LoginManager.bindWeChat()
}
