package com.rallebex.app.crazyvideo

import app.analytics.impl.Analytics
import app.analytics.impl.AnalyticsImp
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest : AppTestBase() {
    @Test
    fun eventsRecordedThroughTheFacadeLandInAnalyticsImp() {
        val imp: AnalyticsImp = Analytics.getInstance()
        assertSame(imp, Analytics.get())
        assertSame(imp, Analytics.instance())

        // until the finder is paired, AnalyticsImp keeps each report on disk for later
        Analytics.get().recordEvent("web_enter_title", "title" to "coin")
        val pending = File(RuntimeEnvironment.getApplication().getExternalFilesDir("")!!, "finderSave/preSave")
        TestServer.waitFor { pending.exists() && pending.readText().contains("web_enter_title") }
        assertTrue(pending.readText().contains("coin"))

        // once paired, the kept reports are replayed and the file goes
        imp.setFinderInited(true)
        TestServer.waitFor { !pending.exists() }
    }
}
