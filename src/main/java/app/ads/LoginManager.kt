/*
 * Keeps the one current login for the process and restores it at startup from the per-process
 * "login" store, where it is saved as JSON under "login2". login() swaps in a new record, fetches
 * its A/B attributes, saves it and sends events on the UI thread. clearLoginInfo() undoes this on
 * logout. Each listener sits inside a ListenerWrapper that filters events by the member id it last
 * saw, so repeated or mismatched events are dropped. bindWeChat() gets a visitor login from the
 * server, under a lock, when none exists.
 */
package app.ads

import android.content.Intent
import android.os.SystemClock
import app.coin.config.ActivityRecorder as AppConfig
import app.coin.config.UiDispatcher
import app.ads.lib.event.TtExpressAd
import app.coin.exec.Executors
import app.signin.AntiFraudManager
import app.signin.ApiRequest2
import app.signin.UserInfo
import app.coin.utils.JsonUtil
import app.analytics.impl.Analytics
import core.platform.base.util.storage.KeyValueStoreProvider
import ad.util.Logger
import app.base.util.ThreadExecutor
import app.toutiao.ExpConfig
import com.bytedance.applog.AppLog
import com.google.gson.annotations.SerializedName
import com.rallebex.lib.app_proxy.app.AppProxy
import com.lanrenor.lib_coin.account.login.ForceLoginActivity
import com.lanrenor.lib_coin.account.login.LoginActivity
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

object LoginManager {
    /**
     * Built lazily from the application context and the configured app id; the final true asks the
     * SDK to check the app signature.
     */
    val wxApi by lazy {
        WXAPIFactory.createWXAPI(
            AppProxy.getClient().application, AppInitializer.config.wxAppId, true
        )
    }

    /**
     * Null means logged out. It is written by init and its background task, login and
     * clearLoginInfo.
     */
    private var currentInfo: LoginInfo? = null

    /**
     * Keyed by the caller's own listener so that add and remove can find its wrapper; dispatch
     * walks the wrappers on the UI thread.
     */
    private val listeners = hashMapOf<LoginListener, ListenerWrapper>()

    /**
     * elapsedRealtime taken at the last login() call; it stays 0 until the first login in this
     * process.
     */
    private var loginTimeMillis : Long= 0
    private var isNewLogin = false

    private val lock = Any()

    /**
     * Gson can leave a Kotlin non-null field null, so a record without a token is treated the same
     * as no record.
     */
    private fun loadLoginInfo(): LoginInfo? {
        val loginInfo = JsonUtil.instance.fromJson(
            KeyValueStoreProvider.getWithProcess("login").getString("login2", "") ?: "",
            LoginInfo::class.java
        )
        if (loginInfo?.token != null) {
            return loginInfo
        }
        return null
    }

    init {
        val loadLoginInfo = loadLoginInfo()
        currentInfo = loadLoginInfo
        loadLoginInfo?.let { info ->
            // Refresh the A/B test attributes of the stored login in the background
            Executors.exec {
                val abTest = fetchAbTest(info.token)
                // The identity check skips the update when login or logout replaced the record
                // while the request ran. The event is posted and the record re-saved only when the
                // attributes changed.
                if (abTest != info.attr && currentInfo === info) {
                    val newInfo = LoginInfo(
                        info.token, info.userInfo, info.wechatLogin, abTest
                    )
                    currentInfo = newInfo

                    EventBus.getDefault().post(TtExpressAd(1))
                    KeyValueStoreProvider.getWithProcess("login")
                        .putString("login2", JsonUtil.instance.toJson(newInfo))
                }
            }
        }
    }

    fun getUserInfo(): UserInfo? {
        return currentInfo?.userInfo
    }

    fun getAttributes(): Map<String, Any>? {
        return currentInfo?.attr
    }

    /** Whether the last login made a new account. */
    fun isNewUser(): Boolean = isNewLogin

    fun getToken(): String? {
        return currentInfo?.token
    }

    fun getMemberId(): Long {
        // 0 when there is no login.
        return currentInfo?.userInfo?.memberId ?: 0
    }

    fun addListener(lis: LoginListener) = add(lis)

    /**
     * A listener added while logged in is told about the current login at once. The dispatch goes
     * to every wrapper, but older wrappers drop it because their lastUserId already equals that
     * member id.
     */
    fun add(lis: LoginListener) {
        ThreadExecutor.check()
        if (!listeners.containsKey(lis)) {
            listeners[lis] = ListenerWrapper(lis)
            currentInfo?.let {
                dispatchLogin(it.userInfo.memberId, isNewLogin, it.wechatLogin)
            }
        }
    }

    fun removeListener(lis: LoginListener) = remove(lis)

    fun remove(lis: LoginListener) {
        ThreadExecutor.check()
        if (listeners.containsKey(lis)) {
            listeners.remove(lis)
        }
    }

    fun isPangleMediaEnabled(): Boolean {
        val deviceId = AppLog.getDid()
        val pangleMediaStringExp = ExpConfig.getToutiaoExpMini("pangle_media_exp", "")
        Logger.info("kitt", "$pangleMediaStringExp $deviceId")
        // "content_none" is the only value that gives false; any other value, the empty default
        // included, gives true.
        return when (pangleMediaStringExp) {
            "content_none" -> {
                false
            }
            "content_bd"-> {
                true
            }

            else -> {
                true
            }
        }
    }

    /**
     * Posting to the UI thread means listeners run after the caller returns, in the order the
     * events were posted.
     */
    private fun dispatchLogin(memberId: Long, newLogin: Boolean, wechatLogin: Boolean) {
        UiDispatcher.instance.executeOnUiThread {
            listeners.values.forEach { it.onLogin(memberId, newLogin, wechatLogin) }
        }
    }

    private fun dispatchLogout(memberId: Long) {
        UiDispatcher.instance.executeOnUiThread {
            listeners.values.forEach { it.onLogout(memberId) }
        }
    }

    private fun dispatchBindWeChat(memberId: Long) {
        UiDispatcher.instance.executeOnUiThread {
            listeners.values.forEach { it.onBindWeChat(memberId) }
        }
    }

    private fun dispatchUnBindWeChat(memberId: Long) {
        UiDispatcher.instance.executeOnUiThread {
            listeners.values.forEach { it.onUnBindWeChat(memberId) }
        }
    }

    fun bindWeChat() {
        // Nothing happens outside debug mode or when already logged in.
        if (!AppSettings.instance.isDebugMode() || isLoggedIn()) {
            return
        }
        synchronized(lock) {
            // Checked again inside the lock so that two threads cannot both create a visitor
            // login.
            if (isLoggedIn()) {
                return
            }
            val result: Ret = ApiRequest2.create().apply {
                setPath("/account/loginWechat")
                setParam("smid", AntiFraudManager.getDeviceId())
                setParam("is_visitor", 1)
                setParam("code", 0)
                setParam("barrel", KeyValueStoreProvider.getDefault().getInt("red_package_random", 0))
            }.response(Ret::class.java).anyway(true, true)
            // The reply becomes a new, non-WeChat login: listeners get onLogin with isNewLogin
            // true and no bind event.
            login(
                result.token, UserInfo(
                    result.member_id,
                    result.nickname,
                    result.avatar,
                    result.barrel
                ), true, wechat = false, isBackground = true
            )

        }
    }

    /** Requests to the coin server carry a login: a visitor one is made first when needed. */
    fun prepare() = bindWeChat()

    fun prepareRequest() = bindWeChat()

    /**
     * In debug mode any stored record counts. Otherwise only a record with wechatLogin true
     * counts, so a visitor login is not logged in there.
     */
    fun isLoggedIn(): Boolean {
        if (AppSettings.instance.isDebugMode()) {
            return currentInfo != null
        }
        return currentInfo?.wechatLogin == true
    }

    fun isRecentlyLoggedIn(): Boolean {
        val time = SystemClock.elapsedRealtime()
        // Example: newLogin true and login 10 s ago gives true; 40 s ago, or a restored login,
        // gives false.
        val g = isNewLogin && abs(time - loginTimeMillis) < 30 * 1000
        Logger.info("kittn","g "+isNewLogin+" "+g)
        return g
    }

    fun isWeChatLoggedIn(): Boolean {
        return currentInfo?.wechatLogin == true
    }

    /**
     * Fields of the visitor-login reply, mapped by their JSON names.
     */
    private data class Ret(
        @SerializedName("token") var token: String,
        @SerializedName("nickname") var nickname: String,
        @SerializedName("avatar") var avatar: String,
        @SerializedName("member_id") var member_id: Long,
        @SerializedName("barrel") var barrel: Int
    )

    private fun fetchAbTest(token: String): Map<String, Any>? {
        /**
         * Any failure is reported and logged and gives null, so login goes on without attributes.
         */
        try {
            var map: Map<String, Any>? = ApiRequest2.create().apply {
                setPath("/abTest/barrel")
                setParam("token", token)
            }.response(Map::class.java).anyway(false, true) as Map<String, Any>?
            Logger.info("kitt", "$map")
            return map
        } catch (e: Throwable) {
            Analytics.getInstance().onThrowable(e)
            Logger.error("kitt", "", e)
        }
        return null
    }

    fun logout() {
        // Debug mode keeps the saved record with wechatLogin false and opens no screen. Otherwise
        // the record is erased, listeners get onLogout and the login screen opens. Local state is
        // cleared without waiting for the server's reply.
        if (AppSettings.instance.isDebugMode()) {
            ApiRequest2.create().apply {
                setPath("/account/offline")
            }.send()
            clearLoginInfo(false, false)
        } else {
            ApiRequest2.create().apply {
                setPath("/account/logout")
            }.send()
            clearLoginInfo(true, true)
        }
    }

    fun gotoLogin() {
        // The exception is created only so that the log records the calling stack.
        Logger.error("kitt", "gotoLogin", RuntimeException())
        UiDispatcher.instance.executeOnUiThread {
            val loginActivity = if (AppSettings.instance.isDebugMode()) LoginActivity::class.java
            else ForceLoginActivity::class.java
            val activity = AppConfig.instance.currentActivity()
            val context = activity ?: AppProxy.getClient().applicationContext
            val intent = Intent(
                context, loginActivity
            )
            // Needed when the intent starts from the application context, which has no task of its
            // own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (activity == null) {
                AppProxy.getClient().applicationContext.startActivity(intent)
            } else {
                activity.startActivity(intent)
            }
            if (!AppSettings.instance.isDebugMode()) {
                AppConfig.instance.markActivity(loginActivity)
            }
        }
    }

    fun isCoinEnabled(): Boolean = true

    /**
     * goto opens the login screen; isClear erases the record instead of saving it back.
     */
    private fun clearLoginInfo(goto: Boolean, isClear: Boolean) {
        val info = currentInfo
        if (info != null) {
            // The shared record is changed in place, so the unbind event goes out while wrappers
            // still hold this member id. Logout comes after it because it resets their id to 0,
            // and an unbind sent later would be dropped.
            info.wechatLogin = false
            dispatchUnBindWeChat(info.userInfo.memberId)
            KeyValueStoreProvider.getWithProcess("login").putString(
                "login2", if (isClear) "" else JsonUtil.instance.toJson(info)
            )
            if (isClear) {
                dispatchLogout(info.userInfo.memberId)
                currentInfo = null
            }
        }

        if (goto) {
            gotoLogin()
        }
    }

    /**
     * Replaces any current login, so callers need not log out first.
     */
    fun login(
        token: String,
        userInfo: UserInfo,
        newLogin: Boolean,
        wechat: Boolean,
        isBackground: Boolean
    ) {
        // The logout resets every wrapper to 0, so the new login is forwarded even when it is for
        // the same member id.
        currentInfo?.let {
            dispatchLogout(it.userInfo.memberId)
        }
        val loginInfo = LoginInfo(
            token, userInfo, wechat, fetchAbTest(token)
        )
        currentInfo = loginInfo
        loginTimeMillis = SystemClock.elapsedRealtime()
        isNewLogin = newLogin
        EventBus.getDefault().post(TtExpressAd(0))
        Logger.info("kitt","f $newLogin")
        KeyValueStoreProvider.getWithProcess("login")
            .putString("login2", JsonUtil.instance.toJson(loginInfo))
        dispatchLogin(
            loginInfo.userInfo.memberId, newLogin, wechat
        )
        if (wechat) {
            dispatchBindWeChat(loginInfo.userInfo.memberId)
        }
        // The host callback gets "register" before "login" for a new account.
        if (newLogin) {
            CoinHolder.instance.coinHost.getCallback()?.onMessage("register")
        }
        CoinHolder.instance.coinHost.getCallback()?.onMessage("login")
    }

    interface LoginListener {
        fun onLogin(memberId: Long, isNewLogin: Boolean, isWechatLogin: Boolean)
        fun onLogout(memberId: Long)
        fun onBindWeChat(memberId: Long)
        fun onUnBindWeChat(memberId: Long)
    }

    /**
     * wechatLogin is a var so that clearLoginInfo can flip it on the shared record.
     */
    private data class LoginInfo(
        val token: String,
        val userInfo: UserInfo,
        var wechatLogin: Boolean,
        val attr: Map<String, Any>?
    )

    // Forwards events only when they fit the member id last reported to the listener
    private class ListenerWrapper(private val listener: LoginListener) : LoginListener {

        /**
         * 0 means no login has been forwarded yet, or the last event forwarded was a logout.
         */
        private var lastUserId = 0L

        /**
         * Example: two dispatches for member 42 forward only the first; a dispatch for 43 after
         * that is forwarded and replaces the id.
         */
        override fun onLogin(memberId: Long, isNewLogin: Boolean, isWechatLogin: Boolean) {
            if (lastUserId != memberId) {
                lastUserId = memberId
                listener.onLogin(memberId, isNewLogin, isWechatLogin)
            }
        }

        /**
         * Forwarded only when a login was seen and the id is not 0. The reset to 0 lets a later
         * login of the same member through.
         */
        override fun onLogout(memberId: Long) {
            if (lastUserId != 0L && memberId != 0L) {
                lastUserId = 0
                listener.onLogout(memberId)
            }
        }

        override fun onBindWeChat(memberId: Long) {
            // Bind and unbind events pass only for the member this listener currently knows as
            // logged in.
            if (lastUserId == memberId) {
                listener.onBindWeChat(memberId)
            }
        }

        override fun onUnBindWeChat(memberId: Long) {
            if (lastUserId == memberId) {
                listener.onUnBindWeChat(memberId)
            }
        }
    }
}
