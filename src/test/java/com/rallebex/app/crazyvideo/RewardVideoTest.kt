package com.rallebex.app.crazyvideo

import android.app.Activity
import android.os.Looper
import ad.scene.RewardAdPresenter
import ad.scene.RewardListener
import ad.scene.RewardResult
import app.coin.exec.BasePresenter
import com.lanrenor.lib_coin.core.components.CoinGetActivity
import com.privitro.sdk.PriviTroSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandIns
import java.util.concurrent.TimeUnit

/**
 * Watching a reward video for coins: RewardAdPresenter loads and shows the reward ad through
 * SubAdHelper (KsDrawAdWrapper), reports the reward to the coin server's /incentive/reward and
 * opens the coins-received screen; a failed load tells the caller and shows the message.
 */
@RunWith(RobolectricTestRunner::class)
class RewardVideoTest : AppTestBase() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    private val events = ArrayList<String>()
    private val listener = object : RewardListener {
        override fun onReward() {
            events.add("reward")
        }

        override fun onRewardClose(isFinish: Boolean) {
            events.add("close $isFinish")
        }

        override fun onReportSucc(ret: RewardResult) {
            events.add("report ${ret.coin}")
        }

        override fun onReportFailed() {
            events.add("report failed")
        }

        override fun onExecStart(info: BasePresenter.ExecInfo<*>) {}

        override fun onExecEnd(info: BasePresenter.ExecInfo<*>) {}
    }

    private fun showRewardAd(): Activity {
        PriviTroSdk.initSdk(RuntimeEnvironment.getApplication(), "test", false)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val presenter = RewardAdPresenter()
        presenter.attach(listener)
        presenter.showRewardAd(activity, "Coin_Reward_2", "task_video", "video", "没有视频了", {})
        return activity
    }

    @After
    fun tearDown() {
        StandIns.failLoads = false
    }

    @Test
    fun watchedVideoIsRewardedReportedAndOpensTheCoinScreen() {
        // a fresh visitor login; other tests may leave a token the server refuses
        val memberId = TestServer.newAccount().memberId
        showRewardAd()
        TestServer.waitFor { events.any { it.startsWith("report") } }

        assertEquals(listOf("reward", "close false", "report 100"), events)
        assertEquals(100L, TestServer.server.accounts().single { it.memberId == memberId }.coins)
        TestServer.waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CoinGetActivity::class.java.name, intent.component!!.className)
        assertEquals(100L, intent.getLongExtra("count", 0))
        assertEquals("task_video", intent.getStringExtra("value"))
    }

    @Test
    fun failedLoadClosesWithoutRewardAndShowsTheMessage() {
        StandIns.failLoads = true
        showRewardAd()
        // the failing sources give up on their timeouts, so the looper's clock moves on meanwhile
        TestServer.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            events.isNotEmpty()
        }

        assertEquals(listOf("close true"), events)
        assertTrue(ShadowToast.showedToast("没有视频了"))
    }
}
