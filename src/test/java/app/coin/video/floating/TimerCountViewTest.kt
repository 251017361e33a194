package app.coin.video.floating

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.AppSettings
import app.ads.LoginManager
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.video.timer.TimerSurprisedDialogActivity
import com.rallebex.app.crazyvideo.AppTestBase
import com.rallebex.app.crazyvideo.TestServer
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TimerCountViewTest : AppTestBase() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun playbackIsCountedInReportedRoundsAndTheEarnedRedPackageOpensItsDialog() {
        AppSettings.setDebugMode(true)
        try {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            var playing = true
            TimerCountView.attachToActivity(activity, true)
            TimerCountView.addListener(object : PlaybackListener {
                override fun running() = playing
            })
            idle(300)
            assertTrue(TimerCountView.isVideoPlaying())
            val badge = activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0) as MagnetView

            // each counted round is reported; the last one earns the red package and the badge jumps
            TestServer.waitFor { TestServer.server.accounts().any { it.token == LoginManager.getToken() && it.timerRoundsLeft <= 1 } }
            TestServer.waitFor { TimerCountView.currentAdState().incentive == 1 && badge.isAnimating }
            val account = TestServer.server.accounts().single { it.token == LoginManager.getToken() }
            assertEquals(3, account.timerSeconds)
            assertEquals(100, TimerCountView.currentAdState().amount)

            // stopped playback stops the count
            playing = false
            TimerCountView.scheduleUpdate()
            idle(300)
            assertFalse(TimerCountView.isVideoPlaying())

            // a tap on the badge opens the red package with its coins
            badge.performMagnetClick()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(TimerSurprisedDialogActivity::class.java.name, next.component!!.className)
            val dialog = Robolectric.buildActivity(TimerSurprisedDialogActivity::class.java, next).setup().get()
            assertEquals("100 金币", dialog.findViewById<TextView>(R.id.tv_reward).text.toString())
        } finally {
            AppSettings.setDebugMode(false)
        }
    }
}
