package app.coin.core.account.login

/** What the login presenter tells its screen. */
interface LoginView {
    /** The new-user reward, as money text. */
    fun onMoneyGet(money: String)

    /** The server refused: the account was cancelled. */
    fun onUserHasCancelled()

    /** The server refused: the cancelled account must be registered again (handleLogin(1)). */
    fun onUserNeedReRegister()
}
