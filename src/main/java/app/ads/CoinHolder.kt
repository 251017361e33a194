package app.ads

object CoinHolder {
    /**
     * Cast fails with ClassCastException if the coin instance does not implement CoinHost; the
     * failure surfaces on first call.
     */
    fun getCoinHost() = coinHostLazy
    private val coinHostLazy by lazy {
        AppInitializer.getCoinLazy() as CoinHost
    }
}
