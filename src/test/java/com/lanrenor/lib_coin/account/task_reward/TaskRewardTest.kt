package com.lanrenor.lib_coin.account.task_reward

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import ad.nativeview.AdCaches
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.components.CoinGetActivity
import com.lanrenor.lib_coin.sub_adhelper.TipAdDialog
import com.privitro.sdk.PriviTroSdk
import com.rallebex.app.crazyvideo.AppTestBase
import com.rallebex.app.crazyvideo.TestServer
import core.platform.base.util.storage.KeyValueStoreProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandIns
import java.util.concurrent.TimeUnit

/**
 * The task reward page: with a task category it plays the reward video and reports the watched
 * video to the coin server (/incentive/reward, ad type 1); with no video it offers TipAdDialog,
 * whose "take it" claims the task's coins without a video (ad type 4).
 */
@RunWith(RobolectricTestRunner::class)
class TaskRewardTest : AppTestBase() {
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
        TestServer.forgetAdShows()
        // and the reward videos earlier tests had prepared (the timer's, say): a fresh mediation
        AdCaches.adStateCache.clear()
    }

    @After
    fun tearDown() {
        StandIns.failLoads = false
        // the default reporter records the first two reward shows of the process; AdReportTest
        // looks for one of its own
        KeyValueStoreProvider.getInstance().remove("DO_SDK_ad_show_reward_Hmax")
    }

    private fun open(category: String, sys: String?): TaskRewardActivity {
        PriviTroSdk.initSdk(RuntimeEnvironment.getApplication(), "test", false)
        val intent = Intent(RuntimeEnvironment.getApplication(), TaskRewardActivity::class.java)
            .putExtra("category", category)
        sys?.let { intent.putExtra("sys", it) }
        return Robolectric.buildActivity(TaskRewardActivity::class.java, intent).setup().get()
    }

    private fun reports(category: String) =
        TestServer.server.rewardReports().filter { it["category"] == category }

    @Test
    fun aCategoryPlaysTheRewardVideoAndReportsIt() {
        val account = TestServer.newAccount()
        val page = open("task_daily", "30")
        TestServer.waitFor { reports("task_daily").isNotEmpty() }
        assertEquals("1", reports("task_daily").single()["ad_type"])
        TestServer.waitFor { page.isFinishing }
        assertEquals(100L, TestServer.server.accounts().single { it.memberId == account.memberId }.coins)
        TestServer.waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        assertEquals(CoinGetActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun withNoVideoTheTipDialogClaimsTheCoinsWithoutOne() {
        TestServer.newAccount()
        StandIns.failLoads = true
        val page = open("task_novideo", "abc")
        // the failing sources give up on their timeouts: the looper's clock moves on meanwhile
        val end = System.currentTimeMillis() + 30_000
        while (page.supportFragmentManager.fragments.none { it is TipAdDialog } && !page.isFinishing &&
            System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<TipAdDialog>().single()
        val view = dialog.requireView()
        assertEquals("活动太火爆了，视频来不及生产", view.findViewById<TextView>(R.id.dialog_title)!!.text.toString())
        // a missing or unreadable "sys" gives 20 coins
        assertTrue(view.findViewById<TextView>(R.id.content)!!.text.toString().contains("20"))
        TestServer.waitFor { view.findViewById<TextView>(R.id.btn_cancel)!!.isEnabled }
        view.findViewById<TextView>(R.id.btn_cancel)!!.performClick()
        TestServer.waitFor { reports("task_novideo").isNotEmpty() }
        assertEquals("4", reports("task_novideo").single()["ad_type"])
        assertEquals("0", reports("task_novideo").single()["ad_value"])
    }
}
