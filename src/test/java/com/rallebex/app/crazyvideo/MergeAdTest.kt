package com.rallebex.app.crazyvideo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import app.ads.AdConfig
import app.ads.AdMergeManager
import app.ads.AppInitializer
import com.lanrenor.lib_coin.mergead.MergeAdActivity
import com.privitro.sdk.PriviTroSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import standin.StandIns
import java.util.concurrent.TimeUnit

/**
 * Merged ads: AdMergeManager preloads a reward video, an interstitial and a native ad, and
 * MergeAdActivity shows one for a category and reports it on /incentive/reward.
 */
@RunWith(RobolectricTestRunner::class)
// by name: the failing load runs first, before any shown ad refills AdMergeManager in the background
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MergeAdTest {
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
        StandIns.failLoads = false
        // AppInitializer's lifecycle callbacks record the current activity: leave none behind
        screens.forEach { it.pause().stop().destroy() }
    }

    /** The ad slots AdMergeManager loads come from AppInitializer's config. */
    private fun preload(): Boolean? {
        val app = RuntimeEnvironment.getApplication()
        if (!AppInitializer.initialized) {
            AppInitializer.init(
                AdConfig("Coin_Reward", "Coin_Native", "Coin_PageInter"), false, true, true, "", 0,
                TestServer.server.url(), 0, "", null, null, null, "", "", "", "", "", "", "", "",
                false, "", "", "", "", ""
            )
        }
        PriviTroSdk.initSdk(app, "test", false)
        RedPackageTest.newAccount()
        val host = Robolectric.buildActivity(Activity::class.java).setup().also { screens.add(it) }.get()
        var loaded: Boolean? = null
        AdMergeManager.loadMergeAd(host) { loaded = it }
        // failing sources fall through the waterfall on the main looper's clock
        TestServer.waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); loaded != null }
        return loaded
    }

    private fun open(category: String): MergeAdActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MergeAdActivity::class.java)
            .putExtra("category", category)
        return Robolectric.buildActivity(MergeAdActivity::class.java, intent).setup().also { screens.add(it) }.get()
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
        preload()
        AdMergeManager.rewardAd = null
        AdMergeManager.interstitialAd = null
        val before = TestServer.server.rewardReports().size

        val screen = open("merge_native")
        val box = screen.findViewById<FrameLayout>(R.id.native_container_container)
        assertEquals(View.VISIBLE, box.visibility)
        assertTrue(screen.findViewById<FrameLayout>(R.id.native_container).childCount > 0)
        screen.findViewById<View>(R.id.iv_native_close).performClick()
        TestServer.waitFor { screen.isFinishing }
        assertEquals(before + 1, TestServer.server.rewardReports().size)
        assertEquals(AdMergeManager.NATIVE_STATE.toString(), TestServer.server.rewardReports().last()["ad_type"])
    }

    @Test
    fun aLoadThatFailsEndsTheScreenWithoutAReport() {
        StandIns.failLoads = true
        preload()
        assertNull(AdMergeManager.rewardAd)
        val before = TestServer.server.rewardReports().size

        val screen = open("merge_none")
        TestServer.waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); screen.isFinishing }
        assertEquals(before, TestServer.server.rewardReports().size)
    }
}
