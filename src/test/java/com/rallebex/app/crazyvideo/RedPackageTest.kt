package com.rallebex.app.crazyvideo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import app.coin.ui.FloatingRedPackageListener
import app.coin.ui.FloatingRedPackageManager
import com.lanrenor.lib_coin.account.redpackage.DialogThawAdActivity
import com.lanrenor.lib_coin.account.redpackage.RedPackageActivity
import com.lanrenor.lib_coin.account.redpackage.ThawSucActivity
import com.lanrenor.lib_coin.widget.FloatingRedPackageView
import com.privitro.sdk.PriviTroSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWindowManagerImpl
import server.CoinServer
import java.util.concurrent.TimeUnit

/**
 * The 88 red package: the floating view opens its page, a watched reward video thaws it on the
 * server, a full one is paid out, and no thaw video left shows the daily limit.
 */
@RunWith(RobolectricTestRunner::class)
class RedPackageTest : AppTestBase() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    private fun openPage(): RedPackageActivity {
        PriviTroSdk.initSdk(RuntimeEnvironment.getApplication(), "test", false)
        val page = Robolectric.buildActivity(RedPackageActivity::class.java).setup().get()
        // the button is enabled once the progress has loaded and the countdown ended
        TestServer.waitFor { page.findViewById<LinearLayout>(R.id.ll_start).isEnabled }
        return page
    }

    /** The next activity the page started whose class is [cls]; others (ads) are skipped. */
    private fun started(page: Activity, cls: Class<*>): Intent {
        while (true) {
            val next = shadowOf(page).nextStartedActivity ?: throw AssertionError("${cls.simpleName} not started")
            if (next.component?.className == cls.name) return next
        }
    }

    /** Waits for the page to start [cls] for a result; activities others started are skipped. */
    private fun startedForResult(page: Activity, cls: Class<*>): ShadowActivity.IntentForResult {
        var found: ShadowActivity.IntentForResult? = null
        TestServer.waitFor {
            while (found == null) {
                val next = shadowOf(page).nextStartedActivityForResult ?: break
                if (next.intent.component?.className == cls.name && next.requestCode >= 0) found = next
            }
            found != null
        }
        return found!!
    }

    @Test
    fun aWatchedVideoThawsTheRedPackageAndAFullOneIsPaidOut() {
        val account = TestServer.newAccount()
        val page = openPage()
        assertEquals("看视频解冻红包", page.findViewById<TextView>(R.id.btn_watch).text.toString())

        page.findViewById<LinearLayout>(R.id.ll_start).performClick()
        // the reward video plays through; its reward and close thaw one step on the server
        TestServer.waitFor { account.envelopeProgress == 60 + CoinServer.ENVELOPE_STEP }
        val thawSuc = startedForResult(page, ThawSucActivity::class.java)
        assertEquals(100, thawSuc.requestCode)
        // back from the success page, a progress short of 100 shows it
        shadowOf(page).receiveResult(thawSuc.intent, Activity.RESULT_OK, null)
        assertEquals(70f, started(page, DialogThawAdActivity::class.java).getFloatExtra("progress", 0f))

        // a full red package is claimed instead and its coins are paid
        account.envelopeProgress = 100
        val full = openPage()
        full.findViewById<LinearLayout>(R.id.ll_start).performClick()
        TestServer.waitFor { account.coins == CoinServer.ENVELOPE_COIN }
        val reward = startedForResult(full, DialogThawAdActivity::class.java)
        assertEquals(200, reward.requestCode)
        assertEquals(3, reward.intent.getIntExtra("dialog_type", 0))
        assertEquals(CoinServer.ENVELOPE_COIN, reward.intent.getLongExtra("coin", 0))
    }

    @Test
    fun noThawVideoLeftShowsTheDailyLimitInsteadOfAVideo() {
        val account = TestServer.newAccount()
        account.envelopeTimes = 0
        val page = openPage()
        page.findViewById<LinearLayout>(R.id.ll_start).performClick()
        val tip = started(page, DialogThawAdActivity::class.java)
        assertEquals(2, tip.getIntExtra("dialog_type", 0))
        assertEquals("今日解冻任务已达上限，明天再来哦～", tip.getStringExtra("content"))
        assertEquals(60, account.envelopeProgress)
    }

    @Test
    fun theFloatingRedPackageOpensThePageAndOnceDismissedStaysClosed() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = ArrayList<String>()
        val listener = object : FloatingRedPackageListener {
            override fun onClick() {
                events.add("click")
            }

            override fun onDismiss() {
                events.add("dismiss")
            }

            override fun onClose() {
                events.add("close")
            }
        }
        FloatingRedPackageManager.hasClosed = false
        FloatingRedPackageManager.show(host, listener)
        assertTrue(FloatingRedPackageManager.isShowing)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(host.getSystemService(WindowManager::class.java))
        val view = windows.views.single { it is FloatingRedPackageView }
        // its big close button lies under the red package, not on it
        val closeBig = view.findViewById<View>(R.id.iv_close_big)
        TestServer.waitFor { closeBig.height > 0 }
        assertTrue(closeBig.top >= view.findViewById<View>(R.id.container).bottom)

        // the first tap shrinks it and then opens the red package page
        view.findViewById<View>(R.id.container).performClick()
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        assertEquals(listOf("dismiss"), events)
        started(host, RedPackageActivity::class.java)

        FloatingRedPackageManager.dismiss()
        assertFalse(FloatingRedPackageManager.isShowing)
        assertTrue(windows.views.none { it is FloatingRedPackageView })
        FloatingRedPackageManager.show(host, listener)
        assertFalse(FloatingRedPackageManager.isShowing)
    }
}
