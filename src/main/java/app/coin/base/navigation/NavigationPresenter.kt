package app.coin.base.navigation

import app.coin.config.UiDispatcher
import app.coin.exec.BasePresenter
import app.coin.exec.LoadCallback
import app.coin.request.RequestError
import app.signin.ApiRequest2

/**
 * Loads the navigation links from the coin server (/navigation/list).
 */
class NavigationPresenter : BasePresenter<NavigationView>() {

    override fun load() {
        val callback = object : LoadCallback() {
            override fun onError(error: RequestError) {
                super.onError(error)
                getListener()?.loadNavigateFail()
            }
        }
        execute(false, callback) {
            val ret = ApiRequest2.get().path("/navigation/list")
                .type(NavigationResult::class.java).request(false, false)
            // A list the server leaves out counts as an empty one.
            val result = NavigationResult(ret.items ?: emptyList())
            UiDispatcher.post {
                getListener()?.loadNavigateSuc(result)
            }
        }
    }
}
