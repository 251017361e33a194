package com.lanrenor.lib_coin.account.shanhu

import android.Manifest
import app.coin.ui.ShanhuItemView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanrenor.lib_coin.R
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.rallebex.app.crazyvideo.AppTestBase
import com.rallebex.app.crazyvideo.TestServer
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADDownLoad
import com.tmsdk.module.coin.TMSDKContext
import com.tz.sdk.coral.ad.CoralAD
import com.tz.sdk.coral.callback.CoralADListener
import com.tz.sdk.coral.task.RewardTask
import com.tz.sdk.coral.task.TaskResult
import com.tz.sdk.core.ad.ADError
import com.tz.sdk.core.ad.ADEvent
import com.tz.sdk.core.ad.ADSource
import com.tz.sdk.core.ad.ADType
import com.tz.sdk.core.engine.ADEngine
import com.tz.sdk.core.engine.ADEngineConfig
import com.tz.sdk.core.engine.IADEngineState
import com.tz.sdk.core.loader.ADLoader
import com.tz.sdk.core.report.ReporterEngine
import com.tz.sdk.core.ui.ADContainer
import com.tz.sdk.module.Coral
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import reporting.lib.core.impl.module.AdEventReporter
import standin.StandIns

/**
 * The ShanHu (Coral) task ads through ShanhuManager, as the withdraw page and the earn tab use it:
 * the engine start, the task ad loads (134, 103, random), the task dialog's download flow that
 * submits the task, and the engine rules these rest on.
 */
@RunWith(RobolectricTestRunner::class)
class ShanhuTest : AppTestBase() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** Records what the engine and the SDK report to the app's listener. */
    private open inner class Recorder : CoralADListener() {
        var loaded: List<CoralAD>? = null
        var error: ADError? = null
        var notAvailable: Int? = null
        var submitted: List<TaskResult>? = null
        var submitFailed: ADError? = null
        val events = ArrayList<String>()

        override fun onAdLoaded(ads: MutableList<CoralAD>?) {
            loaded = ads
        }

        override fun onAdFailed(error: ADError?) {
            this.error = error
        }

        override fun onTaskNotAvailable(errorCode: Int, msg: ADError?): Boolean {
            notAvailable = errorCode
            return super.onTaskNotAvailable(errorCode, msg)
        }

        override fun onTaskSubmitSuccess(results: MutableList<TaskResult>?) {
            submitted = results
        }

        override fun onTaskSubmitFailed(task: RewardTask?, errorMsg: ADError?) {
            submitFailed = errorMsg
        }

        override fun onAdShow(ad: CoralAD?): Boolean {
            events.add("show")
            return super.onAdShow(ad)
        }

        override fun onAdClicked(ad: CoralAD?): Boolean {
            events.add("click")
            return super.onAdClicked(ad)
        }

        override fun onAppDownloading(ad: CoralAD?, downloadUrl: String?): Boolean {
            events.add("downloading")
            return super.onAppDownloading(ad, downloadUrl)
        }

        override fun onAppDownloaded(ad: CoralAD?, downloadUrl: String?, localFilePath: String?): Boolean {
            events.add("downloaded")
            return super.onAppDownloaded(ad, downloadUrl, localFilePath)
        }

        override fun onAppInstalled(ad: CoralAD?, downloadUrl: String?, localFilePath: String?): Boolean {
            events.add("installed")
            return super.onAppInstalled(ad, downloadUrl, localFilePath)
        }

        override fun onAppActivated(ad: CoralAD?, downloadUrl: String?, localFilePath: String?): Boolean {
            events.add("activated")
            return super.onAppActivated(ad, downloadUrl, localFilePath)
        }
    }

    /** Records the engine's state reports. */
    private class States : IADEngineState {
        val seen = ArrayList<String>()
        override fun onIdle() {
            seen.add("idle")
        }

        override fun onStarting() {
            seen.add("starting")
        }

        override fun onStarted() {
            seen.add("started")
        }

        override fun onFailed(code: Int, message: String) {
            seen.add("failed $code")
        }
    }

    @Before
    fun freshEngine() {
        // the engine and the manager are process singletons: each test starts from a new one
        ADEngine::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ShanhuManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(null, null)
        StandIns.failLoads = false
        TMSDKContext.failInit = false
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    @After
    fun reset() {
        StandIns.failLoads = false
        TMSDKContext.failInit = false
    }

    /** Starts the engine as WithdrawPresenter does. */
    private fun initShanhu() = runBlocking { ShanhuManager.instance.initShanhuSDK(app, "test_channel") }

    /** The task dialog of a newly loaded ad paying 300 coins, shown in [activity] until its view is made. */
    private fun showTaskDialog(activity: FragmentActivity): ShanhuTaskDialog {
        TestServer.newAccount()
        initShanhu()
        val listener = Recorder()
        ShanhuManager.loadRewardAd(app, listener)
        val dialog = ShanhuTaskDialog(waitFor { listener.loaded }.first(), 300)
        dialog.show(activity.supportFragmentManager)
        TestServer.waitFor { dialog.view != null }
        return dialog
    }

    private fun <T> waitFor(get: () -> T?): T {
        var value: T? = null
        TestServer.waitFor { value = get(); value != null }
        return value!!
    }

    @Test
    fun initShanhuSdkStartsTheEngineWithTheCoralModule() {
        initShanhu()

        val engine = ADEngine.getInstance(app)
        assertEquals(ADEngine.STATE_STARTED, engine.state)
        assertTrue(engine.getModule(ADSource.CORAL) is Coral)
        assertEquals("test_channel", engine.config!!.appChannel)
        // the reporting engine loaded its module from the module list
        assertTrue(ReporterEngine.get() is AdEventReporter)
        // the ShanHu server comes from the manifest setting, on this machine
        assertEquals("127.0.0.1", TMSDKContext.getServerAddress())
        // the module fetches the device GUID into the engine config (first try after 1 s)
        TestServer.waitFor { engine.config!!.uuid != null }
        assertEquals(TMSDKContext.getGUID(), engine.config!!.uuid)
        // a second call finds the engine started and returns at once
        initShanhu()
        assertEquals(ADEngine.STATE_STARTED, engine.state)
    }

    @Test
    fun loadRewardAdGivesTask134AdsBoundToTheAccountsTask() {
        val account = TestServer.newAccount()
        initShanhu()

        val listener = Recorder()
        ShanhuManager.loadRewardAd(app, listener)
        val ads = waitFor { listener.loaded }

        assertNull(listener.error)
        assertEquals(6, ads.size)
        assertEquals(6, ads.map { it.packageName }.toSet().size)
        ads.forEach {
            assertEquals("134", it.adType)
            assertEquals("134", it.positionId)
            assertTrue(it.extra is ADDownLoad)
            assertNotNull(it.title)
        }
        val task = listener.task
        assertEquals(134, task.taskType)
        assertEquals(account.memberId.toString(), task.accountId)
        assertEquals(RewardTask.TaskStatus.NEW, task.taskStatus)
        assertTrue(task.coins > 0)
    }

    @Test
    fun loadDownloadAdAndLoadRandomAdPickTheirTaskTypes() {
        TestServer.newAccount()
        initShanhu()

        val download = Recorder()
        ShanhuManager.loadDownloadAd(app, download)
        assertEquals("103", waitFor { download.loaded }.first().adType)
        assertEquals(103, download.task.taskType)

        // the draw is 0..100: p above 100 always picks 103, p 0 always 134
        val always103 = Recorder()
        assertEquals(103, ShanhuManager.loadRandomAd(app, always103, 101))
        assertEquals("103", waitFor { always103.loaded }.first().adType)
        val always134 = Recorder()
        assertEquals(134, ShanhuManager.loadRandomAd(app, always134, 0))
        assertEquals("134", waitFor { always134.loaded }.first().adType)
    }

    @Test
    fun theTaskDialogsCardDownloadsTheAppAndTheActivationSubmitsTheTask() {
        val account = TestServer.newAccount()
        initShanhu()
        val listener = Recorder()
        ShanhuManager.loadRewardAd(app, listener)
        val ad = waitFor { listener.loaded }.first()
        val reporter = ReporterEngine.get() as AdEventReporter
        val before = reporter.records.size

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ShanhuTaskDialog(ad, 300)
        dialog.show(activity.supportFragmentManager)
        TestServer.waitFor { dialog.view != null }
        val root = dialog.requireView()
        assertEquals(ad.title, root.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(ad.description, root.findViewById<TextView>(R.id.des).text.toString())
        assertEquals("300", root.findViewById<TextView>(R.id.tv_coin).text.toString())

        // the module wrapped the card: ADContainer > NativeAdContainer > FrameLayout > card
        val container = root.findViewById<ADContainer>(R.id.ad_container)
        assertEquals(1, container.childCount)
        val wrapper = container.getChildAt(0) as NativeAdContainer
        val clickView = wrapper.getChildAt(0) as FrameLayout
        assertTrue(clickView.getChildAt(0).findViewById<View>(R.id.title) != null)
        TestServer.waitFor { "show" in listener.events }

        clickView.performClick()
        val results = waitFor { listener.submitted }

        assertEquals(listOf("show", "click", "downloading", "downloaded", "installed", "activated"), listener.events)
        assertEquals(1, results.size)
        val result = results.single()
        assertTrue(result.isSuccess)
        assertEquals(listener.task.coins, result.coins)
        assertEquals(listener.task.orderId, result.orderId)
        assertEquals(account.memberId.toString(), result.accountId)
        val events = reporter.records.drop(before).filter { it.packageName == ad.packageName }.map { it.event }
        assertEquals(
            listOf(ADEvent.Show, ADEvent.Click, ADEvent.Download_Start, ADEvent.Download_Success,
                ADEvent.Install_Success, ADEvent.Activated),
            events
        )

        // a second click downloads nothing more, so the task is not submitted again
        listener.submitted = null
        clickView.performClick()
        TestServer.waitFor { listener.events.count { it == "click" } == 2 }
        assertEquals(2, listener.events.count { it == "click" })
        assertEquals(1, listener.events.count { it == "activated" })
    }

    @Test
    fun aClickedScreenAdsDownloadStatusRunsThroughTheGdtEventsAndTheActivationSubmits() {
        val account = TestServer.newAccount()
        initShanhu()
        val listener = Recorder()
        ADLoader(app).get(ADType.SCREEN).from(ADSource.CORAL).reward(true)
            .with(hashMapOf<String, Any>("task_type" to 134, "account_id" to account.memberId)).load(listener)
        val ad = waitFor { listener.loaded }.single()
        assertEquals("134", ad.adType)

        val container = ADContainer(app)
        container.addView(TextView(app), FrameLayout.LayoutParams(-1, -2))
        container.setAdModel(ad)
        val clickView = (container.getChildAt(0) as ViewGroup).getChildAt(0)
        TestServer.waitFor { "show" in listener.events }
        clickView.performClick()
        val results = waitFor { listener.submitted }

        assertEquals(listOf("show", "click", "downloading", "downloaded", "installed", "activated"), listener.events)
        assertEquals(listener.task.orderId, results.single().orderId)
        val events = (ReporterEngine.get() as AdEventReporter).records
            .filter { it.packageName == ad.packageName }.takeLast(5).map { it.event }
        assertEquals(
            listOf(ADEvent.Click, ADEvent.Download_Start, ADEvent.Download_Success, ADEvent.Install_Success,
                ADEvent.Activated),
            events
        )
    }

    @Test
    fun theEarnTabsShanhuCardShowsTheRewardAndItsButtonOpensTheTask() {
        TestServer.newAccount()
        initShanhu()
        val listener = Recorder()
        ShanhuManager.loadRewardAd(app, listener)
        val ad = waitFor { listener.loaded }.first()

        // without the config's ad-container share the card has its own download button
        val card = ShanhuItemView(app, null)
        var opened = 0
        card.bind(ad, 300) { opened++ }
        assertEquals("+300", card.findViewById<TextView>(R.id.des).text.toString())
        card.findViewById<View>(R.id.download_btn).performClick()
        assertEquals(1, opened)
    }

    @Test
    fun aTaskIsPaidOnceAndASecondSubmitFails() {
        TestServer.newAccount()
        initShanhu()
        val listener = Recorder()
        ShanhuManager.loadRewardAd(app, listener)
        val ad = waitFor { listener.loaded }.first()

        listener.task.submit(app, ad, listener)
        assertTrue(waitFor { listener.submitted }.single().isSuccess)
        listener.task.submit(app, ad, listener)
        assertEquals(2, waitFor { listener.submitFailed }.code)
    }

    @Test
    fun theCloseButtonAsksFirstAndGivingUpClosesTheTaskDialog() {
        val dialog = showTaskDialog(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())

        dialog.requireView().findViewById<View>(R.id.close).performClick()
        val tips = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(tips.isShowing)
        tips.findViewById<TextView>(R.id.btn_cancel).performClick()
        TestServer.waitFor { !dialog.isAdded }
        assertFalse(tips.isShowing)
    }

    @Test
    fun aTaskDialogRestoredByTheSystemClosesForItsAdIsNotKept() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        showTaskDialog(controller.get())

        controller.recreate()
        TestServer.waitFor { controller.get().supportFragmentManager.fragments.none { it is ShanhuTaskDialog } }
    }

    @Test
    fun aLoadBeforeTheEngineStartedFails() {
        val listener = Recorder()
        ShanhuManager.loadRewardAd(app, listener)
        assertEquals(ADError.Type.AD_ENGINE_NOT_STARTED.code, listener.error!!.code)
        assertNull(listener.loaded)
    }

    @Test
    fun aFailingStandInLoadReachesTheErrorPath() {
        TestServer.newAccount()
        initShanhu()
        StandIns.failLoads = true
        val listener = Recorder()
        ShanhuManager.loadRewardAd(app, listener)
        val error = waitFor { listener.error }
        assertEquals(StandIns.FAIL_CODE, error.code)
        assertEquals(StandIns.FAIL_MESSAGE, error.description)
        assertNull(listener.loaded)
    }

    @Test
    fun withoutAnAccountThereIsNoTaskAndNoAds() {
        initShanhu()
        val listener = Recorder()
        // no account: ShanhuManager sends no account_id, and the coin module finds no task for it
        val loader = ADLoader(app).get(ADType.APP_DOWNLOAD).from(ADSource.CORAL).count(6).reward(true)
            .with(hashMapOf<String, Any>("task_type" to 134))
        loader.load(listener)
        val error = waitFor { listener.error }
        assertEquals(coral.lib.core.impl.task.AppConfig.TASK_QUERY_FAILED, error.code)
        assertEquals(coral.lib.core.impl.task.AppConfig.TASK_QUERY_FAILED, listener.notAvailable)
        assertNull(listener.loaded)
    }

    @Test
    fun engineStatesAreReportedAndAFailingModuleReachesOnFailed() {
        val config = ADEngineConfig.Builder(app).appChannel("c").source(ADSource.CORAL).build()
        TMSDKContext.failInit = true
        val failing = States()
        ADEngine.getInstance(app).start(config, failing)
        assertEquals(listOf("starting", "failed 12"), failing.seen)
        assertEquals(ADEngine.STATE_FAILED, ADEngine.getInstance(app).state)
        assertNull(ADEngine.getInstance(app).getModule(ADSource.CORAL))
        // ShanhuManager turns the failed start into an exception its caller logs
        try {
            initShanhu()
            fail("no exception")
        } catch (e: RuntimeException) {
            assertEquals("初始化失败", e.message)
        }

        // the failed engine can be started again
        TMSDKContext.failInit = false
        val states = States()
        ADEngine.getInstance(app).start(config, states)
        assertEquals(listOf("starting", "started"), states.seen)
        assertEquals(ADEngine.STATE_STARTED, ADEngine.getInstance(app).state)
        // started: a new start only hands the config on
        val again = States()
        ADEngine.getInstance(app).start(config, again)
        assertEquals(listOf("started"), again.seen)
    }

    @Test
    fun loaderParametersReachTheModule() {
        initShanhu()
        // count, position and the exclude flag reach the ShanHu request; no reward task needed
        val listener = Recorder()
        ADLoader(app).get(ADType.APP_DOWNLOAD).from(ADSource.CORAL).count(3)
            .with("position_id", 7).with("exclude_installed_package", false).load(listener)
        val ads = waitFor { listener.loaded }
        assertEquals(3, ads.size)
        ads.forEach { assertEquals("7", it.positionId); assertEquals("2", it.adType) }

        fun failure(loader: ADLoader): Int {
            val l = Recorder()
            loader.load(l)
            return waitFor { l.error }.code
        }
        val coral = { ADLoader(app).from(ADSource.CORAL) }
        assertEquals(201, failure(coral()))
        assertEquals(203, failure(coral().get(ADType.APP_DOWNLOAD).count(0)))
        assertEquals(204, failure(coral().get(ADType.APP_DOWNLOAD).width(-1)))
        // reward loads need extras with a numeric task_type
        assertEquals(2001, failure(coral().get(ADType.APP_DOWNLOAD).reward(true)))
        assertEquals(3101, failure(coral().get(ADType.APP_DOWNLOAD).reward(true).with("task_type", "x")))
        // the request itself: no position gives 303, a non-Boolean exclude flag 313
        assertEquals(303, failure(coral().get(ADType.APP_DOWNLOAD)))
        assertEquals(313, failure(coral().get(ADType.APP_DOWNLOAD).with("position_id", 7)
            .with("exclude_installed_package", "no")))
        // the permissions the loader checks
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE)
        assertEquals(209, failure(coral().get(ADType.APP_DOWNLOAD).with("position_id", 7)))
    }
}
