package com.lanrenor.lib_coin.core.components

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanrenor.lib_coin.R
import com.rallebex.app.crazyvideo.AppTestBase
import com.rallebex.app.crazyvideo.MainActivity
import com.rallebex.app.crazyvideo.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Back on the main screen that the tabs do not take asks whether to leave, with a native ad:
 * exit closes the app, cancel (or the close icon) stays.
 */
@RunWith(RobolectricTestRunner::class)
class ExitAppDialogTest : AppTestBase() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    private fun pressBack(): Pair<MainActivity, ExitAppDialog> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onBackPressed()
        ShadowLooper.idleMainLooper()
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<ExitAppDialog>().single()
        return main to dialog
    }

    @Test
    fun backShowsTheDialogWithItsAdAndExitClosesTheApp() {
        val (main, dialog) = pressBack()
        val view = dialog.requireView()
        assertEquals("确定要退出吗,再看一个视频就能领金币", view.findViewById<TextView>(R.id.dialog_title).text.toString())
        assertEquals("退出", view.findViewById<TextView>(R.id.btn_ok).text.toString())
        assertEquals("继续赚钱", view.findViewById<TextView>(R.id.btn_cancel).text.toString())
        // the native ad of the stand-in network shows in its container, and the bar appears with it
        TestServer.waitFor { view.findViewById<FrameLayout>(R.id.ad_container).childCount > 0 }
        TestServer.waitFor { view.findViewById<ConstraintLayout>(R.id.bar).visibility == View.VISIBLE }

        view.findViewById<TextView>(R.id.btn_ok).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun cancelAndTheCloseIconStay() {
        val (main, dialog) = pressBack()
        dialog.requireView().findViewById<TextView>(R.id.btn_cancel).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(main.isFinishing)
        assertTrue(main.supportFragmentManager.fragments.none { it is ExitAppDialog })

        main.onBackPressed()
        ShadowLooper.idleMainLooper()
        val again = main.supportFragmentManager.fragments.filterIsInstance<ExitAppDialog>().single()
        again.requireView().findViewById<View>(R.id.iv_close).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(main.isFinishing)
        assertTrue(main.supportFragmentManager.fragments.none { it is ExitAppDialog })
    }
}
