package com.lanrenor.lib_coin.browser

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.components.WebActivity
import com.rallebex.app.crazyvideo.AppTestBase
import com.rallebex.app.crazyvideo.MainActivity
import com.rallebex.app.crazyvideo.TestServer
import com.rallebex.app.crazyvideo.browser.BrowserInputActivity
import com.rallebex.app.crazyvideo.tab.ConfigNavBottomGroup
import com.rallebex.app.crazyvideo.tab.ConfigNavBottomItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.VideoRoutes
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper

@RunWith(RobolectricTestRunner::class)
class HomeTabTest : AppTestBase() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    /** Starts the main screen and taps the home tab once the config shows it. */
    private fun openHome(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val container = controller.get().findViewById<ConfigNavBottomGroup>(com.rallebex.app.crazyvideo.R.id.bottom_nav)
            .findViewById<LinearLayout>(R.id.container)
        var item: View? = null
        TestServer.waitFor {
            item = (0 until container.childCount).map { container.getChildAt(it) }
                .firstOrNull { it.visibility == View.VISIBLE && (it as ConfigNavBottomItem).getTitleText() == "首页" }
            item != null
        }
        item!!.performClick()
        return controller
    }

    /** The home tab's own view (other hosted tabs hold views under the same ids). */
    private fun home(main: MainActivity): View = main.supportFragmentManager.findFragmentByTag("home")!!.requireView()

    /** The activities started since the last call, oldest first. */
    private fun started(): List<Intent> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        return generateSequence { app.nextStartedActivity }.toList()
    }

    /** The names on the grid, read from its laid out cells. */
    private fun gridTitles(grid: RecyclerView): List<String> {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        return (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.tv_nav).text.toString() }
    }

    @Test
    fun theSearchTextOpensTheInputWhoseAddressOpensInTheWebPage() {
        SubAdHelper.adState = 1
        val controller = openHome()
        try {
            val main = controller.get()
            // the browser start page shows, not the search head
            assertEquals(View.VISIBLE, home(main).findViewById<View>(R.id.cl_browser).visibility)
            assertEquals(View.GONE, home(main).findViewById<View>(R.id.cl_browser_head).visibility)
            started()
            home(main).findViewById<TextView>(R.id.text_layout2).performClick()
            val open = started().single()
            assertEquals(BrowserInputActivity::class.java.name, open.component!!.className)

            val input = Robolectric.buildActivity(BrowserInputActivity::class.java, open).setup().get()
            val go = input.findViewById<TextView>(com.rallebex.app.crazyvideo.R.id.browser_go)
            // an empty input opens nothing
            input.findViewById<EditText>(com.rallebex.app.crazyvideo.R.id.browser_input).setText("  ")
            go.performClick()
            assertEquals(emptyList<Intent>(), started())

            input.findViewById<EditText>(com.rallebex.app.crazyvideo.R.id.browser_input).setText("m.example.com/news")
            go.performClick()
            val web = started().single()
            assertEquals(WebActivity::class.java.name, web.component!!.className)
            assertEquals("http://m.example.com/news", web.getStringExtra(WebActivity.EXTRA_URL))
            assertTrue(input.isFinishing)
        } finally {
            SubAdHelper.adState = 0
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun anyOtherAdStateShowsTheSearchHead() {
        SubAdHelper.adState = 2
        val controller = openHome()
        try {
            val main = controller.get()
            assertEquals(View.VISIBLE, home(main).findViewById<View>(R.id.cl_browser_head).visibility)
            assertEquals(View.GONE, home(main).findViewById<View>(R.id.cl_browser).visibility)
            started()
            home(main).findViewById<TextView>(com.rallebex.app.crazyvideo.R.id.text_layout).performClick()
            assertEquals(BrowserInputActivity::class.java.name, started().single().component!!.className)
        } finally {
            SubAdHelper.adState = 0
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun theNavigationGridShowsTheServersLinksAndATapOpensOne() {
        val controller = openHome()
        try {
            val main = controller.get()
            val grid = home(main).findViewById<RecyclerView>(R.id.recycler_view)
            TestServer.waitFor { grid != null && grid.adapter?.itemCount == VideoRoutes.LINKS.size }
            assertEquals(VideoRoutes.LINKS.map { it[0] }, gridTitles(grid))

            started()
            grid.getChildAt(1).performClick()
            val web = started().single()
            assertEquals(WebActivity::class.java.name, web.component!!.className)
            assertEquals(TestServer.server.url() + "/page/novel.html", web.getStringExtra(WebActivity.EXTRA_URL))
        } finally {
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun aFailedNavigationLoadShowsRetryWhichLoadsAgain() {
        VideoRoutes.refuse("/navigation/list", 1)
        val controller = openHome()
        try {
            val main = controller.get()
            val error = home(main).findViewById<ImageView>(R.id.iv_error)
            TestServer.waitFor { error != null && error.visibility == View.VISIBLE }
            val grid = home(main).findViewById<RecyclerView>(R.id.recycler_view)
            assertEquals(View.GONE, grid.visibility)

            error.performClick()
            TestServer.waitFor { grid.visibility == View.VISIBLE && grid.adapter?.itemCount == VideoRoutes.LINKS.size }
            assertEquals(View.GONE, error.visibility)
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
