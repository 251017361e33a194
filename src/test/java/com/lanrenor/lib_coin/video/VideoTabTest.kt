package com.lanrenor.lib_coin.video

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.ads.AppSettings
import app.ads.LoginManager
import app.coin.config.ConfigManager
import app.coin.video.floating.MagnetView
import app.coin.video.floating.TimerCountView
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.browser.UpLayerTabHomeFragment
import com.lanrenor.lib_coin.video.timer.TimerSurprisedDialogActivity
import com.rallebex.app.crazyvideo.AppTestBase
import com.rallebex.app.crazyvideo.MainActivity
import com.rallebex.app.crazyvideo.TestServer
import com.rallebex.app.crazyvideo.tab.ConfigNavBottomGroup
import com.rallebex.app.crazyvideo.tab.ConfigNavBottomItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.VideoRoutes
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoTabTest : AppTestBase() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    /** Starts the main screen and taps the bottom tab of that title once the config shows it. */
    private fun openTab(title: String): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val container = controller.get().findViewById<ConfigNavBottomGroup>(com.rallebex.app.crazyvideo.R.id.bottom_nav)
            .findViewById<LinearLayout>(R.id.container)
        var item: View? = null
        waitRunning {
            item = (0 until container.childCount).map { container.getChildAt(it) }
                .firstOrNull { it.visibility == View.VISIBLE && (it as ConfigNavBottomItem).getTitleText() == title }
            item != null
        }
        item!!.performClick()
        return controller
    }

    private fun titles(main: MainActivity): List<String> {
        val row = main.findViewById<LinearLayout>(R.id.title_parent) ?: return emptyList()
        return (0 until row.childCount).map { row.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
    }

    /** Waits as TestServer.waitFor does, letting the main looper's clock run on (layout passes, posted frames). */
    private fun waitRunning(done: () -> Boolean) = TestServer.waitFor {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        done()
    }

    /** As [waitRunning], for up to 45 s. */
    private fun waitLong(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 45_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theServersTabsShowInTheTitleRowEachPageShowingItsVideo() {
        val controller = openTab("小视频")
        try {
            val main = controller.get()
            waitRunning { titles(main) == VideoRoutes.TABS.map { it[0] } }
            val pager = main.findViewById<ViewPager>(R.id.viewpager)
            // every page shows the content SDK's video of its content id
            waitRunning { texts(pager).containsAll(VideoRoutes.TABS.map { "video " + it[1] }) }
            assertEquals(0, pager.currentItem)

            // a title shows its page and is the one selected
            val row = main.findViewById<LinearLayout>(R.id.title_parent)
            row.getChildAt(2).performClick()
            waitRunning { pager.currentItem == 2 }
            assertEquals(listOf(false, false, true), (0 until row.childCount).map { row.getChildAt(it).isSelected })
        } finally {
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun aFailedLoadShowsTheReloadButtonWhichLoadsAgain() {
        VideoRoutes.refuse("/news/t_config", 1)
        val controller = openTab("小视频")
        try {
            val main = controller.get()
            val reload = main.findViewById<TextView>(R.id.reload_btn)
            waitRunning { reload.visibility == View.VISIBLE }
            assertEquals(emptyList<String>(), titles(main))

            reload.performClick()
            assertEquals(View.GONE, reload.visibility)
            waitRunning { titles(main) == VideoRoutes.TABS.map { it[0] } }
        } finally {
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun theConfigsVideoAndHomeJumpsOpenTheirPagesAndTheTimerBadgeShowsOverTheVideoTabOnly() {
        val controller = openTab("小视频")
        try {
            val main = controller.get()
            assertTrue(main.supportFragmentManager.findFragmentByTag("video_ks") is TabVideoFragment)
            assertTrue(main.isTabVideo)
            val content = main.findViewById<FrameLayout>(android.R.id.content)
            val badge = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<MagnetView>().single()
            assertEquals(View.VISIBLE, badge.visibility)

            val container = main.findViewById<ConfigNavBottomGroup>(com.rallebex.app.crazyvideo.R.id.bottom_nav)
                .findViewById<LinearLayout>(R.id.container)
            (0 until container.childCount).map { container.getChildAt(it) as ConfigNavBottomItem }
                .first { it.getTitleText() == "首页" }.performClick()
            assertTrue(main.supportFragmentManager.findFragmentByTag("home") is UpLayerTabHomeFragment)
            assertFalse(main.isTabVideo)
            assertEquals(View.GONE, badge.visibility)
        } finally {
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun watchingTheVideoTabRunsTheTimerUpToItsRedPackage() {
        AppSettings.setDebugMode(true)
        // the timer drops its first message after its dialog opened (an earlier test's, here)
        TimerCountView.scheduleUpdate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // the app starts on the video tab
        TestServer.server.setTabs("video_ks", "video_ks", "feeds", "luck", "home", "coin")
        ConfigManager.fetchConfigAsync(true)
        waitRunning { ConfigManager.getConfig().default_nav_jump == "video_ks" }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val main = controller.get()
            assertTrue(main.isTabVideo)
            // the first page's video plays: the timer counts
            waitRunning { TimerCountView.isVideoPlaying() }
            val content = main.findViewById<FrameLayout>(android.R.id.content)
            val badge = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<MagnetView>().single()
            assertEquals(View.VISIBLE, badge.visibility)
            // the timer is one for the whole app: a red package an earlier test earned and left
            // unclaimed keeps its badge jumping, which holds the count; clear it as a claim would
            if (badge.isAnimating) {
                badge.resetView()
            }

            // its rounds are reported; the last one earns the red package and the badge jumps (a
            // round the timer is still finishing for an earlier screen, with its red package's ad
            // load, may hold it up to that load's 20 s timeout)
            waitLong { TestServer.server.accounts().any { it.token == LoginManager.getToken() && it.timerRoundsLeft <= 1 } }
            waitLong { TimerCountView.currentAdState().incentive == 1 && badge.isAnimating }
            assertTrue(TestServer.server.paths().contains("/timer/report"))

            // leaving the screen pauses the video: the count stops
            controller.pause()
            waitRunning { !TimerCountView.isVideoPlaying() }

            // a tap on the badge opens the red package
            val app = shadowOf(RuntimeEnvironment.getApplication())
            generateSequence { app.nextStartedActivity }.toList()
            badge.performMagnetClick()
            assertEquals(listOf(TimerSurprisedDialogActivity::class.java.name),
                generateSequence { app.nextStartedActivity }.map { it.component!!.className }.toList())
        } finally {
            controller.stop().destroy()
            // the timer drops its first message after the dialog opens: let that be this test's
            TimerCountView.scheduleUpdate()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            TestServer.server.setTabs("luck", "video_ks", "feeds", "luck", "home", "coin")
            ConfigManager.fetchConfigAsync(true)
            TestServer.waitFor { ConfigManager.getConfig().default_nav_jump == "luck" }
            AppSettings.setDebugMode(false)
        }
    }
}
