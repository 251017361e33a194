package app.coin.core.account.login

import app.ads.LoginManager
import app.coin.config.ConfigManager
import app.coin.config.UiDispatcher
import app.coin.exec.BasePresenter
import app.coin.exec.LoadCallback
import app.coin.request.RequestError
import app.signin.AntiFraudManager
import app.signin.ApiRequest2
import app.signin.UserInfo
import com.google.gson.annotations.SerializedName
import com.tencent.mm.opensdk.modelmsg.SendAuth
import core.platform.base.util.storage.KeyValueStoreProvider

/**
 * The WeChat login of the login screens: asks WeChat for an authorisation, then logs in (or binds
 * WeChat to the signed-in member) on the coin server with the code WeChat gave.
 */
class LoginPresenter : BasePresenter<LoginView>() {
    companion object {
        /** Where the WeChat answer leaves its authorisation code. */
        const val KEY_WX_CODE = "wx_auth_code"

        /** Server refusals: the account was cancelled / must be registered again. */
        const val CODE_USER_CANCELLED = 2001
        const val CODE_NEED_REREGISTER = 2002
    }

    /** 1 once the user agreed to register a cancelled account again. */
    var loginStep = 0

    val isWeChatInstalled: Boolean get() = isWxInstalled()

    /** Whether WeChat is installed; when it is, its login authorisation is requested. */
    fun isWxInstalled(): Boolean {
        val api = LoginManager.wxApi
        if (!api.isWXAppInstalled) {
            return false
        }
        api.sendReq(SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "login"
        })
        return true
    }

    /** The WeChat answer arrived: [value] 0 logs in with its code, 1 re-registers; others are the user backing out. */
    fun handleLogin(value: Int) {
        if (value == 1) {
            loginStep = 1
        } else if (value != 0) {
            return
        }
        login(0)
    }

    fun bindWeChat(memberId: Long) = login(memberId)

    /** Loads the new-user reward of the app config for the screen. */
    fun loadData() {
        execute {
            val reward = ConfigManager.loadConfig().newer_reward
            UiDispatcher.post { getListener()?.onMoneyGet(String.format("%.2f", reward / 100.0)) }
        }
    }

    fun loadAgreement() = loadData()

    private fun login(memberId: Long) {
        execute(true, object : LoadCallback() {
            override fun onError(error: RequestError) {
                // Executors wraps the failure, so the server's refusal is the cause.
                when ((error.cause as? RequestError ?: error).code) {
                    CODE_USER_CANCELLED -> getListener()?.onUserHasCancelled()
                    CODE_NEED_REREGISTER -> getListener()?.onUserNeedReRegister()
                }
            }
        }) {
            val ret = ApiRequest2.create()
                .path("/account/loginWechat")
                .param("code", KeyValueStoreProvider.get().getString(KEY_WX_CODE, ""))
                .param("is_visitor", 0)
                .param("re_register", loginStep)
                .param("member_id", if (memberId > 0) memberId else null)
                .param("smid", AntiFraudManager.getDeviceId())
                .parse(Ret::class.java)
                .execute(true, false)
            LoginManager.login(ret.token, UserInfo(ret.memberId, ret.nickname, ret.avatar, ret.barrel), true, true, false)
        }
    }

    private class Ret(
        @SerializedName("token") val token: String,
        @SerializedName("nickname") val nickname: String,
        @SerializedName("avatar") val avatar: String,
        @SerializedName("member_id") val memberId: Long,
        @SerializedName("barrel") val barrel: Int
    )
}
