package app.ads

object CoinHolder {
    /**
     * Cast fails with ClassCastException if the coin instance does not implement CoinHost; the
     * failure surfaces on first call.
     */
    fun getCoinHost() = coinHostLazy
    @get:JvmName("coinHostValue") val coinHost: CoinHost get() = coinHostLazy
    @get:JvmName("instanceValue") val instance: CoinHolder get() = this
    @JvmStatic fun getInstance() = this
    fun showUserPolicy() = coinHost.showServiceTerms()
    fun openServiceAgreement() = coinHost.showServiceTerms()
    fun showPrivacyPolicy() = coinHost.showPrivacyPolicy()
    fun openPrivacyPolicy() = coinHost.showPrivacyPolicy()
    fun open(url: String) = coinHost.open(url)
    fun openUrl(url: String) = coinHost.open(url)
    /** Opens the page where a withdraw good's condition is met: its code, when a link. */
    fun goWithdraw(code: String?) {
        if (code != null && coinHost.canOpenUrl(code)) coinHost.openWebPage(code)
    }
    /** A tapped navigation link: its id is the address it opens. */
    fun onItemClick(id: String) = coinHost.openWebPage(id)
    private val coinHostLazy by lazy {
        AppInitializer.getCoinLazy() as CoinHost
    }
}
