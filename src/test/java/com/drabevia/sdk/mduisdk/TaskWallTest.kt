package com.drabevia.sdk.mduisdk

import ad.core.AdCallback
import ad.core.PrefKeys
import ad.util.HttpUtils
import ad.util.PrefStore
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.drabevia.sdk.mduisdk.example.TaskWallExampleActivity
import com.drabevia.sdk.mduisdk.fragment.CommonAdFragment
import com.drabevia.sdk.mduisdk.permission.AppListActivity
import com.rallebex.app.crazyvideo.AppTestBase
import com.rallebex.app.crazyvideo.TestServer
import com.sun.net.httpserver.HttpServer
import g.r.a.a.jsbridge.JsBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import server.TaskWallServer
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * The task-wall SDK as its example host starts it (TaskWallExampleActivity: InitManager.init, then
 * CommonAdFragment), over the stand-in task-wall server reached through the test-host setting.
 */
@RunWith(RobolectricTestRunner::class)
class TaskWallTest : AppTestBase() {
    companion object {
        const val CID = "1001"
        const val KEY = "mdsdk-test-key"
        val server: TaskWallServer by lazy { TaskWallServer.start(CID, KEY) }
    }

    private fun settings(cuid: String, cid: String = CID, host: String = server.host()) {
        System.setProperty("mduisdk.test_env", "true")
        System.setProperty("mduisdk.test_ad_host", host)
        System.setProperty("mduisdk.api_key", KEY)
        System.setProperty("mduisdk.cid", cid)
        System.setProperty("mduisdk.cuid", cuid)
    }

    @After
    fun clearSettings() {
        listOf("mduisdk.test_env", "mduisdk.test_ad_host", "mduisdk.api_key", "mduisdk.cid", "mduisdk.cuid")
            .forEach { System.clearProperty(it) }
    }

    /** The example started as a device would, until its task wall is shown. */
    private fun startWall(cuid: String): Pair<FragmentActivity, CommonAdFragment> {
        settings(cuid)
        val activity = Robolectric.buildActivity(TaskWallExampleActivity::class.java).setup().get()
        TestServer.waitFor { activity.supportFragmentManager.fragments.isNotEmpty() }
        val fragment = activity.supportFragmentManager.fragments.single() as CommonAdFragment
        TestServer.waitFor { shadowOf(fragment.webView).lastLoadedUrl != null }
        return activity to fragment
    }

    private fun bridge(fragment: CommonAdFragment) =
        shadowOf(fragment.webView).getJavascriptInterface("midong") as JsBridge

    /**
     * Calls the bridge as a page's script does, on the web view's own thread: what [done] checks
     * happens only on the main thread.
     */
    private fun fromPage(done: () -> Boolean, call: () -> Unit) {
        thread { call() }.join()
        assertFalse(done())
        ShadowLooper.idleMainLooper()
        assertTrue(done())
    }

    private fun lastScript(fragment: CommonAdFragment): String? = shadowOf(fragment.webView).lastEvaluatedJavascript

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun signed(url: String): String {
        val sign = Regex("[?&]sign=([^&]*)").find(url)!!.groupValues[1]
        return String(Base64.getDecoder().decode(URLDecoder.decode(sign, "UTF-8")))
    }

    @Test
    fun initPostsEncodedAppInfoStoresTheAnswerAndReportsInstalledApps() {
        val (activity, _) = startWall("u-init")
        val store = PrefStore.getInstance(activity)
        val user = server.user("u-init")
        assertEquals(user.token, store.getString("token"))
        // log_config comes keyed with the api key and is stored decoded
        assertEquals("http://${server.host()}/api/dd/index", store.getString(PrefKeys.logUrlKey))
        assertEquals("task,ad", store.getString(PrefKeys.logTagsKey))
        assertEquals("http://${server.host()}/page/taskwall.html?page=news", store.getString(PrefKeys.newsH5UrlKey))
        assertEquals("ylh-video", store.getString(PrefKeys.gdtRewardVideoIdKey))
        TestServer.waitFor { server.paths().contains("/api/ads/appinstalllist") }
    }

    @Test
    fun refusedOrUnreachableInitReachesTheCallbacksError() {
        settings("u-refused", cid = "9999")
        val refused = Robolectric.buildActivity(TaskWallExampleActivity::class.java).setup().get()
        TestServer.waitFor { texts(refused.window.decorView).any { it.startsWith("任务墙初始化失败") } }
        assertTrue(texts(refused.window.decorView).contains("任务墙初始化失败：403"))
        assertTrue(refused.supportFragmentManager.fragments.isEmpty())

        settings("u-refused", host = "127.0.0.1:1")
        val unreachable = Robolectric.buildActivity(TaskWallExampleActivity::class.java).setup().get()
        TestServer.waitFor { texts(unreachable.window.decorView).any { it.startsWith("任务墙初始化失败") } }
        assertTrue(unreachable.supportFragmentManager.fragments.isEmpty())

        // an init answered with an empty body
        val empty = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        empty.createContext("/") { it.sendResponseHeaders(200, -1); it.close() }
        empty.start()
        try {
            settings("u-refused", host = "127.0.0.1:${empty.address.port}")
            val unanswered = Robolectric.buildActivity(TaskWallExampleActivity::class.java).setup().get()
            TestServer.waitFor { texts(unanswered.window.decorView).any { it.startsWith("任务墙初始化失败") } }
            assertTrue(unanswered.supportFragmentManager.fragments.isEmpty())
        } finally {
            empty.stop(0)
        }
    }

    @Test
    fun taskWallLoadsItsPageWithSignedParamsAndTheBridgeAnswersThePage() {
        val (activity, fragment) = startWall("u-wall")
        val url = shadowOf(fragment.webView).lastLoadedUrl
        assertTrue(url, url.startsWith("http://${server.host()}/page/taskwall.html?page=1&sign="))
        assertTrue(url.endsWith("&isFragment=1"))
        assertTrue(signed(url).startsWith("cid=$CID&cuid=u-wall&deviceid="))
        // the page's script calls the bridge ("midong")
        val page = URL("http://${server.host()}/page/taskwall.html").readText()
        assertTrue(page.contains("midong.getCid()") && page.contains("midong.openYyzOutsideTask("))

        val bridge = bridge(fragment)
        assertEquals(CID, bridge.getCid())
        assertEquals("u-wall", bridge.getCuid())
        assertEquals(server.user("u-wall").token, bridge.getToken())
        // the init's answer marks the SDK inited for the page
        assertTrue(bridge.isSdkInited())
        fromPage({ texts(fragment.view!!).contains("任务墙") }) { bridge.setPageTitle("任务墙") }
        bridge.tb618Status()
        ShadowLooper.idleMainLooper()
        assertEquals("javascript:tb618Result(0)", lastScript(fragment))

        bridge.openYyzOutsideTask("http://${server.host()}/page/news.html?task=t2", "t2", 2, 1, 5, "20金币", 0,
            "阅读新闻二", "1", 1, "", 1, "", "阅读新闻二")
        val task = shadowOf(activity).nextStartedActivity
        assertEquals(AsoWebViewActivity::class.java.name, task.component!!.className)
        assertEquals("t2", task.getStringExtra("taskId"))
        assertEquals(5, task.getIntExtra("time", 0))

        bridge.openUrlBySystemBrowser("http://${server.host()}/page/news.html")
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)

        // the page's own site opens in place, another site in the system browser
        val own = "http://${server.host()}/page/news.html?task=t1"
        fromPage({ shadowOf(fragment.webView).lastLoadedUrl == own }) { bridge.openUrlInCurrentPage(own) }
        val other = "http://other.example/page.html"
        fromPage({ shadowOf(activity).peekNextStartedActivity()?.dataString == other }) { bridge.openUrlInCurrentPage(other) }
        assertEquals(own, shadowOf(fragment.webView).lastLoadedUrl)
        val titleBar = fragment.view!!.findViewById<View>(R.id.titlebar)
        fromPage({ titleBar.visibility == View.VISIBLE }) { bridge.setTitleBarVisible(true) }

        // the write permission asked for is the one the page then checks
        bridge.applyWritePermission()
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun adsAskedByThePageRunAndTheirResultsReachThePage() {
        val (_, fragment) = startWall("u-ads")
        val bridge = bridge(fragment)
        bridge.loadAndShowRewardVideo("1")
        TestServer.waitFor { lastScript(fragment) == "javascript:receiveRewardVideoResult('close','gdt','ylh-video')" }

        bridge.loadAndShowIntersitialAd("csj-insert", "CSJ")
        TestServer.waitFor { lastScript(fragment) == "javascript:receiveInterstitialResult('close','CSJ')" }

        bridge.showBannerView("看广告领奖励")
        TestServer.waitFor { lastScript(fragment) == "javascript:receivePangleFlowResult('display')" }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog.window!!.decorView).contains("看广告领奖励"))
    }

    @Test
    fun newsTaskCountsDownTheReadingAndIsRewardedOnce() {
        val (activity, fragment) = startWall("u-news")
        bridge(fragment).openNewsEarnTask(1, "xwz")
        val intent = shadowOf(activity).nextStartedActivity
        assertTrue(intent.getBooleanExtra("isNewsTask", false))
        val news = Robolectric.buildActivity(AsoWebViewActivity::class.java, intent).setup().get()
        val page = news.supportFragmentManager.fragments.single() as CommonAdFragment
        // the task list arrives and the first open task (t1: one page, 3 s) is loaded
        TestServer.waitFor { shadowOf(page.webView).lastLoadedUrl?.endsWith("task=t1") == true }
        assertEquals("30金币", news.findViewById<TextView>(R.id.tv_reward_all).text.toString())
        TestServer.waitFor { server.user("u-news").started.contains("t1") }

        // the article has finished loading: the reading countdown starts
        shadowOf(page.webView).webChromeClient.onProgressChanged(page.webView, 100)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        TestServer.waitFor { server.user("u-news").finished.contains("t1") }
        assertEquals(10, server.user("u-news").coins)
        assertEquals("1/1", news.findViewById<TextView>(R.id.tv_progress).text.toString())

        // the same task finished again is refused and pays nothing more
        var answer: String? = null
        HttpUtils.requestTaskWithPosition(news, "t1", true, object : AdCallback {
            override fun onSuccess(content: String) {
                answer = content
            }
        })
        TestServer.waitFor { answer != null }
        assertTrue(answer!!.contains("\"code\":0"))
        assertEquals(10, server.user("u-news").coins)
    }

    @Test
    fun permissionGuidesOpenFromThePageAndListTheApps() {
        val (activity, fragment) = startWall("u-guide")
        bridge(fragment).applyUsagePermission()
        val tip = Robolectric.buildActivity(TipActivity2::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val confirm = ShadowDialog.getLatestDialog()
        assertTrue(confirm.isShowing)
        confirm.findViewById<View>(R.id.tv_ok).performClick()
        assertTrue(tip.isFinishing)
        val app = shadowOf(activity.application)
        // the walkthrough over the system's usage-access page (which this device lacks)
        val next = app.nextStartedActivity
        assertEquals(AppListActivity::class.java.name, next.component!!.className)
        val guide = Robolectric.buildActivity(AppListActivity::class.java, next).setup().get()
        val list = guide.findViewById<ListView>(R.id.recyclerview)
        TestServer.waitFor { list.adapter.count == 19 }

        bridge(fragment).applyFloatPermission()
        Robolectric.buildActivity(TipActivity2::class.java, shadowOf(activity).nextStartedActivity).setup()
        val float = ShadowDialog.getLatestDialog()
        assertTrue(float.isShowing)
        assertNotNull(float.findViewById<TextView>(R.id.tv_name).text)
    }
}
