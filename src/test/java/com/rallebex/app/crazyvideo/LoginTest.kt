package com.rallebex.app.crazyvideo

import android.widget.LinearLayout
import app.ads.AppSettings
import app.ads.LoginManager
import app.coin.config.ConfigManager
import app.signin.ApiRequest2
import app.signin.UserInfo
import com.lanrenor.lib_coin.account.login.ForceLoginActivity
import com.lanrenor.lib_coin.account.login.LoginActivity
import core.platform.base.util.storage.KeyValueStoreProvider
import org.junit.After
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
class LoginTest {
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
        assertEquals("unbind ${account.memberId}", events.last())
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ForceLoginActivity::class.java.name, next.component!!.className)

        // a token the server refuses still logs in, but without A/B attributes
        TestServer.background {
            LoginManager.login("no-such-token", UserInfo(7L, "n", "", 0), false, false, true)
        }
        assertEquals(7L, LoginManager.getMemberId())
        assertNull(LoginManager.getAttributes())
    }

    @Test
    fun thePushIdIsKeptOnlyOnceTheServerTookIt() {
        val store = KeyValueStoreProvider.getDefault()
        TestServer.background { LoginManager.login("no-such-token", UserInfo(9L, "n", "", 0), false, false, true) }
        TestServer.background { ConfigManager.reportVivoPushId("push-1") }
        assertFalse(store.getString("vivo_push_id", "") == "push-1")

        val ret = TestServer.background {
            ApiRequest2.create().path("/account/loginWechat").param("is_visitor", 1)
                .parse(Map::class.java).execute(true, false)
        }
        val token = ret["token"] as String
        val memberId = (ret["member_id"] as Number).toLong()
        TestServer.background { LoginManager.login(token, UserInfo(memberId, "n", "", 0), false, false, true) }
        TestServer.background { ConfigManager.reportVivoPushId("push-1") }
        assertEquals("push-1", store.getString("vivo_push_id", ""))
        assertEquals("push-1", TestServer.server.accounts().single { it.memberId == memberId }.pushId)
        TestServer.background { LoginManager.logout() }
    }

    @Test
    fun gotoLoginOpensTheLoginScreenWhichSaysWhenWeChatIsMissing() {
        AppSettings.setDebugMode(true)
        LoginManager.gotoLogin()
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
