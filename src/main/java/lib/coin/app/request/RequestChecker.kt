package lib.coin.app.request

import app.ads.LoginManager

/**
 * Run before a call to the coin server: the call needs a login, so a visitor one is made first
 * when there is none (see [LoginManager.prepare]).
 */
object RequestChecker {
    @JvmStatic
    fun check() {
        LoginManager.prepare()
    }
}
