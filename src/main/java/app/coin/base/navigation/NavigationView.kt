package app.coin.base.navigation

/**
 * The navigation grid as its presenter sees it: the links loaded, or a failed load.
 */
interface NavigationView {
    fun loadNavigateSuc(ret: NavigationResult)

    fun loadNavigateFail()
}
