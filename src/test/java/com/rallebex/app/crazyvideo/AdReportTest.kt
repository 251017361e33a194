package com.rallebex.app.crazyvideo

import android.app.Activity
import ad.report.AdReporter
import com.privitro.sdk.DoAdCreateListenerAdapter
import com.privitro.sdk.IDoRewardAd
import com.privitro.sdk.PriviTroSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Shown ads are reported: PriviTroSdk's default reporter records the show in the analytics, and
 * AdReporter sends a report to the coin server's /ad/report.
 */
@RunWith(RobolectricTestRunner::class)
class AdReportTest : AppTestBase() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    @Test
    fun shownRewardAdIsRecordedByTheDefaultReporter() {
        val app = RuntimeEnvironment.getApplication()
        PriviTroSdk.initSdk(app, "test", false)
        TestServer.waitFor { true }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var ad: IDoRewardAd? = null
        PriviTroSdk.loadReward(activity, "Coin_Reward_1", "task", object : DoAdCreateListenerAdapter<IDoRewardAd>() {
            override fun onAdCreateSucc(created: IDoRewardAd) {
                ad = created
            }
        })
        TestServer.waitFor { ad != null }
        assertTrue(ad!!.show(activity))
        // a reward placement at a price of 200 falls in the "reward" bucket at "max" (its first or
        // second show in the process: the count is kept across tests)
        val pending = File(app.getExternalFilesDir("")!!, "finderSave/preSave")
        TestServer.waitFor { pending.exists() && Regex("DO_SDK_ad_show_reward_Hmax_[01]\"").containsMatchIn(pending.readText()) }
    }

    @Test
    fun adReporterSendsTheShowToTheServer() {
        val before = TestServer.server.adReports().size
        AdReporter.report("tt-1", "PID_H200", 200, "Coin_Reward", "tt", 0, "tt_rw", "task", "Chance")
        TestServer.waitFor { TestServer.server.adReports().size > before }
        val report = TestServer.server.adReports().last()
        assertEquals("Coin_Reward", report["p"])
        assertEquals("tt_rw", report["a"])
        assertEquals("200", report["pr"])
    }
}
