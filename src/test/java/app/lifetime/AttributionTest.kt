package app.lifetime

import com.rallebex.app.crazyvideo.App
import com.rallebex.app.crazyvideo.AppTestBase
import com.rallebex.app.crazyvideo.TestServer
import core.platform.base.util.storage.KeyValueStoreProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.AccountSettingsRoutes

/**
 * Install attribution from the app's start: the first start asks the tracer (the stand-in server,
 * through the "tracer.host" setting) once and keeps the source it answers; a later start knows the
 * source and does not ask again.
 */
@RunWith(RobolectricTestRunner::class)
class AttributionTest : AppTestBase() {
    companion object {
        /** The app id of this test's starts, so the tracer calls of other tests' starts are told apart. */
        const val APP_ID = "77"

        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    @After
    fun tearDown() {
        System.clearProperty("tracer.app_id")
    }

    /** A new process of the app: the tracker's state is kept per process. */
    private fun start() {
        SourceTracker.instance = null
        (RuntimeEnvironment.getApplication() as App).onCreate()
    }

    @Test
    fun theFirstStartAsksTheTracerOnceAndKeepsTheSourceLaterStartsDoNot() {
        val routes = AccountSettingsRoutes.of(TestServer.server)
        val store = KeyValueStoreProvider.getStore()
        // a fresh install: no source yet; the id SDK handed in the device's OAID, which the tracer
        // knows from a channel's install (source 3)
        store.remove("aabb_user_source")
        store.remove("aabb_user_temp_source")
        routes.recordInstall("oaid-attribution-test", 3)
        store.putString("device_oaid", "oaid-attribution-test")
        System.setProperty("tracer.app_id", APP_ID)

        start()
        TestServer.waitFor { SourceTracker.getInstance().source != 0 }
        assertEquals(3, SourceTracker.getInstance().source)
        assertFalse(SourceTracker.getInstance().isOrganic)
        // one query, which answered, so the reyun query is not asked
        val asked = routes.tracerCalls(APP_ID)
        assertEquals(1, asked.count { it == "/tracer/query" })
        assertFalse(asked.contains("/tracer/reyun/query"))

        start()
        Thread.sleep(500)
        assertEquals(asked, routes.tracerCalls(APP_ID))
        assertEquals(3, SourceTracker.getInstance().source)
    }
}
