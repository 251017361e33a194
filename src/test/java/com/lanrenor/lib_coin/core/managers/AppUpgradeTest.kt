package com.lanrenor.lib_coin.core.managers

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.update.ApkUpdater
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.account.settings.VersionClickListener
import com.rallebex.app.crazyvideo.AppTestBase
import com.rallebex.app.crazyvideo.MainActivity
import com.rallebex.app.crazyvideo.TestServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.AccountSettingsRoutes
import java.io.File
import java.security.MessageDigest

/**
 * The settings page's version check: a newer version in the config file `xyzapk.dat` shows
 * AppUpgradeDialog, whose download (the app-update stand-in, from the stand-in server) is checked
 * against the file's MD5 and ends in the install intent; without a newer version the check says
 * this one is the latest.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpgradeTest : AppTestBase() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }

        fun md5(bytes: ByteArray): String =
            MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
    }

    private val config get() = File(RuntimeEnvironment.getApplication().filesDir, "xyzapk.dat")

    /** Screens left open by earlier tests would be the current activity the dialog shows over. */
    @Before
    fun finishOpenScreens() {
        TestServer.finishOpenScreens()
    }

    @After
    fun tearDown() {
        config.delete()
    }

    /** A newer version (code 2) whose apk has [md5]; [force] 1 must be installed. */
    private fun writeNewerVersion(md5: String, force: Int = 1) {
        config.writeText(
            """{"vc":2,"vn":"2.0.0","url":"${TestServer.server.url()}/apk/app-update.apk","md5":"$md5",""" +
                    """"size":8192,"update_time":1765584000,"desc":"修复已知问题","force":$force}"""
        )
    }

    /** The version item's click from the main screen, and the dialog it shows. */
    private fun checkVersion(): AppUpgradeDialog {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        VersionClickListener.onClick(View(main))
        ShadowLooper.idleMainLooper()
        val dialogs = main.supportFragmentManager.fragments.filterIsInstance<AppUpgradeDialog>()
        assertEquals(1, dialogs.size)
        return dialogs.single()
    }

    private fun text(dialog: AppUpgradeDialog, id: Int) = dialog.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun aNewerVersionShowsTheDialogWhoseDownloadEndsInTheInstallIntent() {
        writeNewerVersion(md5(AccountSettingsRoutes.apk()))
        val dialog = checkVersion()
        assertEquals("版本：2.0.0", text(dialog, R.id.coin__app_upgrade_tv_version))
        assertEquals("包大小：1.00KB", text(dialog, R.id.coin__app_upgrade_tv_size))
        assertEquals("更新说明：\n修复已知问题", text(dialog, R.id.coin__app_upgrade_tv_description))
        // a forced update offers no way out
        assertEquals(View.GONE, dialog.requireView().findViewById<Button>(R.id.coin__app_upgrade_btn_cancel).visibility)

        val update = dialog.requireView().findViewById<Button>(R.id.coin__app_upgrade_btn_update)
        update.performClick()
        assertEquals("正在下载...", update.text.toString())
        TestServer.waitFor { update.text.toString() == "点击进行安装" }

        update.performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var install: Intent? = null
        while (true) {
            val next = app.nextStartedActivity ?: break
            if (next.action == Intent.ACTION_VIEW) install = next
        }
        assertNotNull(install)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertEquals(md5(AccountSettingsRoutes.apk()), md5(File(install.data!!.path!!).readBytes()))
    }

    @Test
    fun anUpdateNotForcedClosesTheDialogAndDownloadsInTheBackgroundToANotificationThatInstalls() {
        writeNewerVersion(md5(AccountSettingsRoutes.apk()), force = 0)
        val dialog = checkVersion()
        dialog.requireView().findViewById<Button>(R.id.coin__app_upgrade_btn_update).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)

        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        TestServer.waitFor { notifications.allNotifications.isNotEmpty() }
        val install = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals(md5(AccountSettingsRoutes.apk()), md5(File(install.data!!.path!!).readBytes()))
    }

    @Test
    fun aDownloadWhoseMd5DiffersIsDroppedAndOfferedAgain() {
        writeNewerVersion("0123456789abcdef0123456789abcdef")
        val dialog = checkVersion()
        val update = dialog.requireView().findViewById<Button>(R.id.coin__app_upgrade_btn_update)
        update.performClick()
        TestServer.waitFor { update.text.toString() == "重新下载" }
        assertTrue(update.isEnabled)
        assertTrue(ShadowToast.showedToast("下载失败，请重试"))
    }

    @Test
    fun withoutANewerVersionTheCheckSaysThisIsTheLatest() {
        // the shipped xyzapk.dat names this version (code 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        VersionClickListener.onClick(View(main))
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowToast.showedToast("当前已是最新版本"))
        assertTrue(main.supportFragmentManager.fragments.none { it is AppUpgradeDialog })
    }

    @Test
    fun anApkAlreadyDownloadedWithTheRightMd5IsReportedAsLocal() {
        val updater = ApkUpdater.getInstance()
        writeNewerVersion(md5(AccountSettingsRoutes.apk()))
        assertTrue(updater.loadApkBean())
        updater.apkFile.parentFile?.mkdirs()
        updater.apkFile.writeBytes(AccountSettingsRoutes.apk())
        assertTrue(updater.isApkDownloaded())
        updater.apkFile.writeBytes(ByteArray(3))
        assertFalse(updater.isApkDownloaded())
        updater.apkFile.delete()
    }
}
