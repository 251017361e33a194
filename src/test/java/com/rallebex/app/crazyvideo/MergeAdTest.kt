package com.rallebex.app.crazyvideo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import app.ads.AdMergeManager
import app.ads.AppInitializer
import app.ads.LoginManager
import app.signin.UserInfo
import com.lanrenor.lib_coin.mergead.MergeAdActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * Merged ads: AdMergeManager preloads a reward video, an interstitial and a native ad, and
 * MergeAdActivity shows one for a category and reports it on /incentive/reward.
 */
@RunWith(RobolectricTestRunner::class)
class MergeAdTest : AppTestBase() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    private val screens = ArrayList<ActivityController<*>>()

    @After
    fun tearDown() {
        // AppInitializer's lifecycle callbacks record the current activity: leave none behind
        screens.forEach { it.pause().stop().destroy() }
    }

    /** Fills AdMergeManager's slots with the placements of AppInitializer's config. */
    private fun preload(): Boolean? {
        TestServer.newAccount()
        val host = Robolectric.buildActivity(Activity::class.java).setup().also { screens.add(it) }.get()
        var loaded: Boolean? = null
        AdMergeManager.loadMergeAd(host) { loaded = it }
        TestServer.waitFor { loaded != null }
        return loaded
    }

    private fun open(category: String): MergeAdActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MergeAdActivity::class.java)
            .putExtra("category", category)
        return Robolectric.buildActivity(MergeAdActivity::class.java, intent).setup().also { screens.add(it) }.get()
    }

    /** Leaves only the native ad held, as the screen's native branch needs. */
    private fun openNative(category: String): MergeAdActivity {
        preload()
        AdMergeManager.rewardAd = null
        AdMergeManager.interstitialAd = null
        val screen = open(category)
        assertEquals(View.VISIBLE, screen.findViewById<FrameLayout>(R.id.native_container_container).visibility)
        assertTrue(screen.findViewById<FrameLayout>(R.id.native_container).childCount > 0)
        return screen
    }

    @Test
    fun aPreloadedRewardVideoPlaysAndIsReportedForItsCategory() {
        assertEquals(true, preload())
        assertNotNull(AdMergeManager.rewardAd)
        assertNotNull(AdMergeManager.interstitialAd)
        assertNotNull(AdMergeManager.nativeAd)
        val before = TestServer.server.rewardReports().size

        val screen = open("merge_task")
        TestServer.waitFor { screen.isFinishing && TestServer.server.rewardReports().size > before }
        val report = TestServer.server.rewardReports().last()
        assertEquals("merge_task", report["category"])
        assertEquals(AdMergeManager.REWARD_STATE.toString(), report["ad_type"])
        assertEquals(AdMergeManager.REWARD_STATE, AdMergeManager.shownState)
    }

    @Test
    fun aNativeAdClosedByItsIconIsReportedAsNative() {
        val screen = openNative("merge_native")
        val before = TestServer.server.rewardReports().size
        screen.findViewById<View>(R.id.iv_native_close).performClick()
        TestServer.waitFor { screen.isFinishing }
        assertEquals(before + 1, TestServer.server.rewardReports().size)
        assertEquals(AdMergeManager.NATIVE_STATE.toString(), TestServer.server.rewardReports().last()["ad_type"])
    }

    @Test
    fun aReportTheServerRefusesStillEndsTheScreen() {
        val screen = openNative("merge_refused")
        // a login the server does not know: the report is refused
        TestServer.background { LoginManager.login("no-such-token", UserInfo(7L, "n", "", 0), false, false, true) }
        val before = TestServer.server.rewardReports().size
        screen.findViewById<View>(R.id.iv_native_close).performClick()
        TestServer.waitFor { screen.isFinishing }
        assertEquals(before, TestServer.server.rewardReports().size)
    }
}
