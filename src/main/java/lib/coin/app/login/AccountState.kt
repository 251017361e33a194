package lib.coin.app.login

import app.ads.LoginManager

/** The login state the coin pages ask about; it is the one LoginManager keeps. */
object AccountState {
    val instance: AccountState get() = this

    fun isLoggedIn(): Boolean = LoginManager.isLoggedIn()
}
