package app.coin.sdk.account.cancel

import app.ads.LoginManager
import app.coin.config.UiDispatcher
import app.coin.exec.BasePresenter
import app.coin.exec.LoadCallback
import app.coin.request.RequestError
import app.signin.AntiFraudManager
import app.signin.ApiRequest2

/**
 * Cancels the logged-in account on the coin server ("/account/cancel"); once the server took it,
 * the user is logged out.
 */
class CancelPresenter : BasePresenter<CancelView>() {

    fun cancelAccount() {
        execute(true, object : LoadCallback() {
            override fun onError(error: RequestError) {
                listener?.onCancelFail()
            }
        }) {
            ApiRequest2.create()
                .path("/account/cancel")
                .param("smid", AntiFraudManager.getDeviceId())
                .parse(Map::class.java)
                .execute(true, false)
            LoginManager.logout()
            UiDispatcher.post { listener?.onCancelSuc() }
        }
    }
}
