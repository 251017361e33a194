package com.rallebex.app.crazyvideo

import android.view.View
import android.widget.LinearLayout
import app.ads.AppConfig
import app.coin.config.ConfigManager
import app.coin.request.RequestError
import com.rallebex.app.crazyvideo.tab.ConfigNavBottomGroup
import com.rallebex.app.crazyvideo.tab.ConfigNavBottomItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.CoinServer

@RunWith(RobolectricTestRunner::class)
class ConfigNavTest : AppTestBase() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    private fun titles(main: MainActivity): List<String> {
        val container = main.findViewById<ConfigNavBottomGroup>(R.id.bottom_nav).findViewById<LinearLayout>(R.id.container)
        return (0 until container.childCount).map { container.getChildAt(it) }
            .filter { it.visibility == View.VISIBLE }
            .map { (it as ConfigNavBottomItem).getTitleText() }
    }

    @Test
    fun appStartFetchesConfigAndMainShowsItsTabsRebindingOnAChange() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the server's tabs (by the fetch of this start or an earlier one); "feeds" is left out
        TestServer.waitFor { TestServer.server.paths().contains("/app/start") }
        TestServer.waitFor { titles(main) == listOf("小视频", "刮刮乐", "首页", "赚钱") }
        val nav = main.findViewById<ConfigNavBottomGroup>(R.id.bottom_nav)
        assertEquals("luck", nav.getDefaultTab())
        assertTrue(TestServer.server.paths().contains("/app/start"))

        TestServer.server.setTabs("home", "coin", "home")
        ConfigManager.fetchConfigAsync(true)
        TestServer.waitFor { titles(main) == listOf("赚钱", "首页") }
        assertEquals("home", nav.getDefaultTab())
        // the fetched config is kept for the next start
        assertEquals(listOf("coin", "home"), ConfigManager.loadStoredConfig()!!.bottom_nav.map { it.jump })
        TestServer.server.setTabs("luck", "video_ks", "feeds", "luck", "home", "coin")
    }

    @Test
    fun withoutNetworkTheFetchFailsAndTheLastConfigStays() {
        TestServer.waitFor { ConfigManager.getConfig() !== ConfigManager.defaultConfig }
        val before = ConfigManager.getConfig()
        val dead = CoinServer.start().also { it.stop() }
        val live = AppConfig.current!!
        live.copy(host = dead.url())
        try {
            ConfigManager.fetchConfigAsync(true)
            // once the forced fetch has failed, loading goes to the network again, and fails too
            var failure: Throwable? = null
            TestServer.waitFor {
                failure = TestServer.background { runCatching { ConfigManager.loadConfig() } }.exceptionOrNull()
                failure != null
            }
            assertTrue(failure is RequestError)
            assertEquals(before, ConfigManager.getConfig())
        } finally {
            live.copy()
        }
    }

    @Test
    fun aStoredConfigThatDoesNotParseCountsAsNone() {
        // lets this start's fetch finish first: it stores the config it gets
        TestServer.background { ConfigManager.loadConfig() }
        ConfigManager.saveConfig(null)
        ConfigManager.prefs.putString("config", "{not json")
        assertNull(ConfigManager.loadStoredConfig())
    }
}
