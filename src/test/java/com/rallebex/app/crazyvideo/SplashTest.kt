package com.rallebex.app.crazyvideo

import android.os.Looper
import android.widget.FrameLayout
import com.privitro.sdk.PriviTroSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashTest : AppTestBase() {

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)

    /** Runs main-looper work until the condition holds; the presenter's runs are on other threads. */
    private fun waitFor(seconds: Int, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            idle(100)
            if (condition()) return true
            Thread.sleep(200)
        }
        return false
    }

    @After
    fun tearDown() {
        PriviTroSdk.setApiEnabled(null)
    }

    @Test
    fun theSplashAdShowsInItsContainerThenTheMainScreenOpens() {
        // App.onCreate started the ad SDK through AppInitializer; its init reads the shipped configs.
        idle(3000)
        assertTrue(PriviTroSdk.splashEnable())
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        val container = splash.findViewById<FrameLayout>(R.id.splash_container)
        assertTrue("the ad is put in splash_container", waitFor(15) { container.childCount > 0 })
        assertTrue("the main screen opens when the scene is done", waitFor(20) { splash.isFinishing })
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun withSplashAdsOffTheMainScreenOpensAtOnce() {
        idle(3000)
        PriviTroSdk.setApiEnabled(false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.isFinishing)
        assertEquals(0, splash.findViewById<FrameLayout>(R.id.splash_container).childCount)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
