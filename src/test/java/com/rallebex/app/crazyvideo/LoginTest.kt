package com.rallebex.app.crazyvideo

import android.widget.LinearLayout
import app.ads.AppSettings
import app.ads.LoginManager
import android.app.Activity
import app.ads.AppConfig
import app.coin.config.ConfigManager
import com.lanrenor.lib_coin.core.components.WebActivity
import app.coin.sdk.store.AgreementStore
import com.lanrenor.lib_coin.dialog.WelComeDialog
import app.coin.core.account.login.LoginPresenter
import app.coin.core.common.event.LoginEvent
import org.greenrobot.eventbus.EventBus
import app.signin.UserInfo
import com.vivo.push.PushClient
import com.lanrenor.lib_coin.account.login.ForceLoginActivity
import com.lanrenor.lib_coin.account.login.LoginActivity
import core.platform.base.util.storage.KeyValueStoreProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTestBase() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    private val events = ArrayList<String>()
    private val listener = object : LoginManager.LoginListener {
        override fun onLogin(memberId: Long, isNewLogin: Boolean, isWechatLogin: Boolean) {
            events.add("login $memberId")
        }

        override fun onLogout(memberId: Long) {
            events.add("logout $memberId")
        }

        override fun onBindWeChat(memberId: Long) {
            events.add("bind $memberId")
        }

        override fun onUnBindWeChat(memberId: Long) {
            events.add("unbind $memberId")
        }
    }

    /** Screens left open by earlier tests would be the current activity that login starts from. */
    @Before
    fun finishOpenScreens() {
        TestServer.finishOpenScreens()
    }

    @After
    fun tearDown() {
        LoginManager.remove(listener)
        AppSettings.setDebugMode(false)
    }

    @Test
    fun visitorLoginKeepsMemberAndTokenAndTellsListenersLogoutClearsItAndARefusedTokenHasNoAttributes() {
        AppSettings.setDebugMode(true)
        LoginManager.addListener(listener)
        TestServer.background { LoginManager.bindWeChat() }
        ShadowLooper.idleMainLooper()

        val account = TestServer.server.accounts().last { it.token == LoginManager.getToken() }
        assertTrue(account.visitor)
        assertEquals(account.memberId, LoginManager.getMemberId())
        assertTrue(LoginManager.isLoggedIn())
        assertEquals(listOf("login ${account.memberId}"), events)
        // the login is stored, with the A/B attributes the server gave
        assertTrue(KeyValueStoreProvider.getWithProcess("login").getString("login2", "")!!.contains(account.token))
        assertEquals("content_bd", LoginManager.getAttributes()!!["pangle_media_exp"])

        // outside debug mode a logout ends the session on the server and opens the login screen
        AppSettings.setDebugMode(false)
        TestServer.background { LoginManager.logout() }
        ShadowLooper.idleMainLooper()
        assertNull(account.token)
        assertNull(LoginManager.getToken())
        assertEquals(0L, LoginManager.getMemberId())
        assertEquals(listOf("unbind ${account.memberId}", "logout ${account.memberId}"), events.takeLast(2))
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ForceLoginActivity::class.java.name, next.component!!.className)

        // a token the server refuses still logs in, but without A/B attributes; the listeners
        // hear of the same member logging in again
        TestServer.background {
            LoginManager.login("no-such-token", UserInfo(account.memberId, "n", "", 0), false, false, true)
        }
        ShadowLooper.idleMainLooper()
        assertEquals(account.memberId, LoginManager.getMemberId())
        assertNull(LoginManager.getAttributes())
        assertEquals("login ${account.memberId}", events.last())
    }

    @Test
    fun thePushIdIsKeptOnlyOnceTheServerTookIt() {
        val store = KeyValueStoreProvider.getDefault()
        TestServer.background { LoginManager.login("no-such-token", UserInfo(9L, "n", "", 0), false, false, true) }
        TestServer.background { ConfigManager.reportVivoPushId("push-1") }
        assertFalse(store.getString("vivo_push_id", "") == "push-1")

        val memberId = TestServer.newAccount().memberId
        // the login turns push on, and the app first reports the device's own push id
        val regId = { PushClient.getInstance(RuntimeEnvironment.getApplication()).regId }
        TestServer.waitFor { regId() != null && store.getString("vivo_push_id", "") == regId() }
        TestServer.background { ConfigManager.reportVivoPushId("push-1") }
        assertEquals("push-1", store.getString("vivo_push_id", ""))
        assertEquals("push-1", TestServer.server.accounts().single { it.memberId == memberId }.pushId)
        TestServer.background { LoginManager.logout() }
    }

    @Test
    fun theWeChatAnswerLogsInWithItsCodeAndARefusalLeavesTheScreenOpen() {
        val store = KeyValueStoreProvider.get()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        // the server refuses a login without a WeChat code
        val logins = TestServer.server.paths().count { it == "/account/loginWechat" }
        store.putString(LoginPresenter.KEY_WX_CODE, "")
        EventBus.getDefault().post(LoginEvent(0))
        TestServer.waitFor { TestServer.server.paths().count { it == "/account/loginWechat" } > logins }
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertFalse(login.isFinishing)

        store.putString(LoginPresenter.KEY_WX_CODE, "code-1")
        EventBus.getDefault().post(LoginEvent(0))
        TestServer.waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(LoginManager.isWeChatLoggedIn())
        assertEquals(TestServer.server.accounts().last().memberId, LoginManager.getMemberId())
        assertFalse(TestServer.server.accounts().last().visitor)
        TestServer.background { LoginManager.logout() }
    }

    @Test
    fun theForcedLoginScreenAsksForPrivacyConsentFirst() {
        KeyValueStoreProvider.get().remove("agree")
        Robolectric.buildActivity(ForceLoginActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is WelComeDialog && dialog.isShowing)
        dialog.findViewById<android.widget.Button>(com.lanrenor.lib_coin.R.id.btn_double_agree).performClick()
        assertTrue(AgreementStore.isAgreed())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theServiceAndPrivacyLinksOpenTheirPagesInTheWebScreen() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<android.widget.TextView>(com.lanrenor.lib_coin.R.id.privacy).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebActivity::class.java.name, next.component!!.className)
        assertEquals(AppConfig.current!!.privacyAddress, next.getStringExtra(WebActivity.EXTRA_URL))

        val web = Robolectric.buildActivity(WebActivity::class.java, next).setup().get()
        val page = shadowOf(web.findViewById<android.webkit.WebView>(com.lanrenor.lib_coin.R.id.web_view))
        assertEquals(AppConfig.current!!.privacyAddress, page.lastLoadedUrl)
    }

    @Test
    fun gotoLoginOpensTheLoginScreenWhichSaysWhenWeChatIsMissing() {
        AppSettings.setDebugMode(true)
        LoginManager.gotoLogin()
        ShadowLooper.idleMainLooper()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        login.findViewById<LinearLayout>(com.lanrenor.lib_coin.R.id.login).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        val title = dialog.findViewById<android.widget.TextView>(com.lanrenor.lib_coin.R.id.dialog_title)
        assertEquals("未检测到微信", title.text.toString())
        assertFalse(login.isFinishing)
    }
}
