package apk.remind

import android.app.NotificationManager
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.AppSettings
import app.common.event.EventMessage
import com.lanrenor.lib_coin.R
import com.rallebex.app.crazyvideo.AppTestBase
import com.rallebex.app.crazyvideo.MainActivity
import com.rallebex.app.crazyvideo.SplashActivity
import com.rallebex.app.crazyvideo.TestServer
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.AccountSettingsRoutes
import java.io.File

/**
 * The apk install reminder, registered at the app's start: asked to look (event 104), it finds an
 * apk left in the app's files that is not installed and shows the reminder notification, whose tap
 * opens the launcher and then the main screen on the earn ("coin") page.
 */
@RunWith(RobolectricTestRunner::class)
class ApkRemindTest : AppTestBase() {
    private val apk get() = File(RuntimeEnvironment.getApplication().filesDir, "download/game.apk")

    @After
    fun tearDown() {
        apk.delete()
    }

    @Test
    fun anApkFoundByTheScanShowsTheReminderWhoseTapOpensTheEarnPage() {
        val app = RuntimeEnvironment.getApplication()
        apk.parentFile!!.mkdirs()
        apk.writeBytes(AccountSettingsRoutes.apk())

        EventBus.getDefault().post(EventMessage<Any?>(104))
        val nm = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        TestServer.waitFor { nm.getNotification(152) != null }
        val notification = nm.getNotification(152)
        val view = notification.contentView.apply(app, FrameLayout(app))
        assertEquals("game", view.findViewById<TextView>(R.id.toggle_remind_name).text.toString())

        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertEquals(apk.absolutePath, (tap.getSerializableExtra("data") as core.ads.ApkRetriever.ApkFileInfo).path)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()
        TestServer.waitFor { splash.isFinishing }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(AppSettings.urlBuilder("coin"), next.dataString)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(main.supportFragmentManager.findFragmentByTag("coin")?.isVisible == true)
    }
}
