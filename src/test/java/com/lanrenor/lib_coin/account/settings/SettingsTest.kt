package com.lanrenor.lib_coin.account.settings

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.ads.AppConfig
import app.ads.LoginManager
import app.signin.ApiRequest2
import app.signin.UserInfo
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.account.FixedSettingsClickListener
import com.lanrenor.lib_coin.account.cancel.CancelActivity
import com.lanrenor.lib_coin.account.login.ForceLoginActivity
import com.lanrenor.lib_coin.account.report.ReportDialog
import com.lanrenor.lib_coin.core.components.WebActivity
import com.lanrenor.lib_coin.widget.SettingsItem
import com.rallebex.app.crazyvideo.AppTestBase
import com.rallebex.app.crazyvideo.MainActivity
import com.rallebex.app.crazyvideo.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import lib.coin.base.CoinConfig
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * The settings page, opened by the earn tab's settings button through its app link: the service
 * and privacy pages, Q&A tips, the download link, feedback, cancelling the account and logout.
 * (The version check has its own test, AppUpgradeTest.)
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTestBase() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    @Before
    fun finishOpenScreens() {
        TestServer.finishOpenScreens()
    }

    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** The settings button of the earn tab, on the main screen, and the page its link opens. */
    fun openSettings(): SettingsActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        FixedSettingsClickListener.onClick(View(main))
        val link = app.nextStartedActivity
        assertEquals("appscheme://m.app.example/account/settings", link.dataString)
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!
        assertEquals(SettingsActivity::class.java.name, target.activityInfo.name)
        return Robolectric.buildActivity(SettingsActivity::class.java, link).setup().get()
    }

    private fun item(page: SettingsActivity, id: Int) = page.findViewById<SettingsItem>(id)

    @Test
    fun theServiceAndPrivacyPagesOpenInTheWebScreen() {
        val page = openSettings()
        item(page, R.id.service).performClick()
        var next = app.nextStartedActivity
        assertEquals(WebActivity::class.java.name, next.component!!.className)
        assertEquals(AppConfig.current!!.serviceAddress, next.getStringExtra(WebActivity.EXTRA_URL))
        item(page, R.id.privacy).performClick()
        next = app.nextStartedActivity
        assertEquals(AppConfig.current!!.privacyAddress, next.getStringExtra(WebActivity.EXTRA_URL))
        assertEquals("v1.0.0", page.findViewById<SettingsItem>(R.id.version).findViewById<TextView>(R.id.des).text.toString())
    }

    @Test
    fun qaTipsFeedbackAndCancel() {
        val page = openSettings()
        item(page, R.id.qa).performClick()
        val tips = ShadowDialog.getLatestDialog()
        assertEquals("哪些情况会导致提现或者看视频异常", tips.findViewById<TextView>(R.id.dialog_title).text.toString())
        tips.dismiss()

        item(page, R.id.feed_back).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(page.supportFragmentManager.fragments.any { it is ReportDialog })

        item(page, R.id.cancel).performClick()
        assertEquals(CancelActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun theDownloadLinkShowsWithTheConfigSwitchAndIsCopiedOnClick() {
        // the config the app fetches at its start switches the download link on
        TestServer.waitFor { CoinConfig.instance.downloadSwitch == 1 }
        val page = openSettings()
        assertEquals(View.VISIBLE, item(page, R.id.get_download).visibility)
        item(page, R.id.get_download).performClick()
        val clipboard = page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("http://downloads.example/app.apk", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(ShadowToast.showedToast("打开浏览器黏贴地址，即可下载"))
    }

    @Test
    fun logoutIsOfferedToWeChatUsersAndLogsOut() {
        // a visitor is offered no logout
        TestServer.newAccount()
        assertEquals(View.GONE, item(openSettings(), R.id.logout).visibility)

        val ret = TestServer.background {
            ApiRequest2.create().path("/account/loginWechat").param("code", "settings-code")
                .parse(Map::class.java).execute(true, false)
        }
        val memberId = (ret["member_id"] as Number).toLong()
        TestServer.background {
            LoginManager.login(ret["token"] as String, UserInfo(memberId, ret["nickname"] as String, "", 0), false, true, false)
        }
        val page = openSettings()
        assertEquals("微信用户$memberId($memberId)", page.findViewById<TextView>(R.id.user_name).text.toString())
        assertEquals(View.VISIBLE, item(page, R.id.logout).visibility)
        item(page, R.id.logout).performClick()
        TestServer.waitFor { page.isFinishing }
        assertFalse(LoginManager.isWeChatLoggedIn())
        assertTrue(TestServer.server.paths().contains("/account/logout"))
    }
}
