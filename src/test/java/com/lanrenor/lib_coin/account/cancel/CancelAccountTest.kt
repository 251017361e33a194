package com.lanrenor.lib_coin.account.cancel

import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.LoginManager
import app.coin.core.account.login.LoginPresenter
import app.coin.core.common.event.LoginEvent
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.account.login.ForceLoginActivity
import com.lanrenor.lib_coin.account.login.LoginActivity
import com.rallebex.app.crazyvideo.AppTestBase
import com.rallebex.app.crazyvideo.TestServer
import core.platform.base.util.storage.KeyValueStoreProvider
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.AccountSettingsRoutes

/**
 * Cancelling the account: the clauses show; with all of them ticked the coin server cancels the
 * account and the user is logged out; a later WeChat login from this device is refused as
 * cancelled, which the login screen tells.
 */
@RunWith(RobolectricTestRunner::class)
class CancelAccountTest : AppTestBase() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    @Before
    fun finishOpenScreens() {
        TestServer.finishOpenScreens()
    }

    /** Other tests log in from this device too. */
    @After
    fun tearDown() {
        AccountSettingsRoutes.of(TestServer.server).forgetCancellations()
    }

    private fun clauses(cancel: CancelActivity): RecyclerView {
        val list = cancel.findViewById<RecyclerView>(R.id.recycler_view)
        ShadowLooper.idleMainLooper()
        list.measure(0, 0)
        list.layout(0, 0, 480, 800)
        return list
    }

    @Test
    fun confirmedClausesCancelOnTheServerLogOutAndALaterLoginIsRefused() {
        val account = TestServer.newAccount()
        val cancel = Robolectric.buildActivity(CancelActivity::class.java).setup().get()
        val list = clauses(cancel)
        assertEquals(3, list.childCount)
        assertEquals("绑定的微信号在7天内无法再次注册和绑定",
            list.getChildAt(0).findViewById<TextView>(R.id.tv_clause).text.toString())
        for (i in 0 until list.childCount) {
            list.getChildAt(i).findViewById<CheckBox>(R.id.cb_ok).performClick()
        }
        cancel.findViewById<TextView>(R.id.btn_cancel_use).performClick()
        TestServer.waitFor { cancel.isFinishing }

        assertTrue(ShadowToast.showedToast("注销成功"))
        assertTrue(AccountSettingsRoutes.of(TestServer.server).isCancelled(account.memberId))
        assertNull(LoginManager.getToken())
        assertNull(account.token)
        assertEquals(ForceLoginActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        // a later WeChat login from this device gets the server's "cancelled" refusal
        val loginScreen = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = loginScreen.get()
        KeyValueStoreProvider.get().putString(LoginPresenter.KEY_WX_CODE, "code-cancelled")
        EventBus.getDefault().post(LoginEvent(0))
        val refusal = {
            ShadowDialog.getShownDialogs().lastOrNull {
                it.isShowing && it.findViewById<TextView>(R.id.dialog_title)?.text?.toString() == "登录失败"
            }
        }
        TestServer.waitFor { refusal() != null }
        val dialog = refusal()!!
        assertEquals(login.getString(R.string.coin__user_has_cancelled),
            dialog.findViewById<TextView>(R.id.content).text.toString())
        assertFalse(LoginManager.isWeChatLoggedIn())
        // the screen leaves the event bus, so later tests' login answers are not its own
        loginScreen.destroy()
    }

    @Test
    fun withAClauseLeftUntickedNothingIsSent() {
        val account = TestServer.newAccount()
        val cancel = Robolectric.buildActivity(CancelActivity::class.java).setup().get()
        val list = clauses(cancel)
        list.getChildAt(0).findViewById<CheckBox>(R.id.cb_ok).performClick()
        val cancels = { TestServer.server.paths().count { it == "/account/cancel" } }
        val before = cancels()
        cancel.findViewById<TextView>(R.id.btn_cancel_use).performClick()
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()

        assertTrue(ShadowToast.showedToast("您需勾选同意所有条款，才可以继续注销"))
        assertEquals(before, cancels())
        assertFalse(cancel.isFinishing)
        assertFalse(AccountSettingsRoutes.of(TestServer.server).isCancelled(account.memberId))
        TestServer.background { LoginManager.logout() }
    }
}
