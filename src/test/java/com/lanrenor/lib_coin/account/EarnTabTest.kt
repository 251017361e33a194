package com.lanrenor.lib_coin.account

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ads.AppSettings
import app.coin.moku.MokuManager
import app.coin.ui.ShanhuItemView
import app.signin.ApiRequest2
import app.coin.ui.TaskItemView
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.account.login.ForceLoginActivity
import com.lanrenor.lib_coin.account.login.LoginActivity
import com.lanrenor.lib_coin.account.shanhu.ShanhuManager
import com.lanrenor.lib_coin.account.shanhu.ShanhuTaskDialog
import com.lanrenor.lib_coin.core.components.CalenderSwitcherActivity
import com.lanrenor.lib_coin.core.components.CoinGetActivity
import com.lanrenor.lib_coin.core.components.GuideShowActivity
import com.lanrenor.lib_coin.dialog.CoinTipsDialog
import com.lanrenor.lib_coin.dialog.DaySignDialog
import com.lanrenor.lib_coin.dialog.SignRemindDialog
import com.lanrenor.lib_coin.dialogscene.DialogSceneAdActivity
import com.lanrenor.lib_coin.sub_adhelper.CoinAdDialog
import com.lanrenor.lib_coin.sub_adhelper.SceneCoinAdDialog
import com.lanrenor.lib_coin.widget.DaySignView
import com.lanrenor.lib_coin.widget.FloatingCoinView
import com.lanrenor.lib_coin.widget.ShanhuCardGroupView
import com.lanrenor.lib_coin.widget.TipsCardView
import com.lanrenor.lib_coin.widget.TreasureBox
import com.privitro.sdk.PriviTroSdk
import com.rallebex.app.crazyvideo.AppTestBase
import com.rallebex.app.crazyvideo.MainActivity
import com.rallebex.app.crazyvideo.TestServer
import com.rallebex.app.crazyvideo.tab.ConfigNavBottomItem
import com.tz.sdk.core.engine.ADEngine
import android.content.SharedPreferences
import core.platform.base.util.storage.KeyValueStore
import core.platform.base.util.storage.KeyValueStoreProvider
import lib.coin.core.base.tools.CalendarReminder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.AccountRoutes
import server.CoinServer
import standin.CalendarStandIn

/**
 * The earn tab ("coin") as MainActivity hosts it, on the stand-in coin server: the account's
 * coins, sign-in and its doubling, the sign reminder, tasks, coin tips, the guide, the scene
 * dialogs, the native banner and the ShanHu cards; then the sign rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
class EarnTabTest : AppTestBase() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /** The earn paths of the server the app talks to (other tests start throwaway servers, which repoint AccountRoutes.started()). */
    private val routes get() = (CoinServer::class.java.getDeclaredField("routes").apply { isAccessible = true }
        .get(TestServer.server) as Array<*>).filterIsInstance<AccountRoutes>().single()

    private val showCounts get() = KeyValueStoreProvider.getInstance().let { store ->
        KeyValueStore::class.java.getDeclaredField("prefs").apply { isAccessible = true }.get(store) as SharedPreferences
    }
    private var countsBefore: Map<String, *> = emptyMap<String, Any>()

    /** The ad reporter counts shows per process; the videos of these tests are not counted for later ones. */
    @After
    fun forgetShowCounts() {
        val edit = showCounts.edit()
        showCounts.all.keys.filter { it.startsWith("DO_SDK_ad_show_") }.forEach { edit.remove(it) }
        countsBefore.forEach { (k, v) -> edit.putInt(k, v as Int) }
        edit.commit()
    }

    @Before
    fun device() {
        countsBefore = showCounts.all.filterKeys { it.startsWith("DO_SDK_ad_show_") }
        com.blankj.utilcode.util.Utils.init(app)
        TestServer.forgetAdShows()
        PriviTroSdk.initSdk(app, "test", false)
        // the device's calendar, and the ShanHu engine and manager afresh (process singletons)
        Robolectric.setupContentProvider(CalendarStandIn::class.java, CalendarContract.AUTHORITY)
        ADEngine::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ShanhuManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(null, null)
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    private class Page(val main: MainActivity, val fragment: Fragment) {
        val view: View get() = fragment.requireView()
        fun text(id: Int): String = view.findViewById<TextView>(id).text.toString()
    }

    /** Starts the main screen and taps its "赚钱" tab, as a user does; waits for the home to load. */
    private fun openEarnTab(): Page {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val container = main.findViewById<View>(com.rallebex.app.crazyvideo.R.id.bottom_nav)
            .findViewById<LinearLayout>(com.rallebex.app.crazyvideo.R.id.container)
        var tab: View? = null
        TestServer.waitFor {
            tab = (0 until container.childCount).map { container.getChildAt(it) }
                .firstOrNull { it is ConfigNavBottomItem && it.visibility == View.VISIBLE && it.getTitleText() == "赚钱" }
            tab != null
        }
        tab!!.performClick()
        return waitForPage(main)
    }

    private fun waitForPage(main: MainActivity): Page {
        var fragment: Fragment? = null
        TestServer.waitFor {
            fragment = main.supportFragmentManager.findFragmentByTag("coin")
            fragment?.view?.findViewById<View>(R.id.group)?.visibility == View.VISIBLE
        }
        return Page(main, fragment!!)
    }

    private fun views(root: View): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    private fun textView(root: View, text: String): TextView =
        views(root).filterIsInstance<TextView>().first { it.text.toString() == text }

    private fun taskRow(page: Page, title: String): TaskItemView =
        views(page.view.findViewById(R.id.task_group)).filterIsInstance<TaskItemView>()
            .first { it.findViewById<TextView>(R.id.title).text.toString() == title }

    private inline fun <reified T : DialogFragment> dialog(crossinline fm: () -> List<Fragment>): T {
        var found: T? = null
        try {
            TestServer.waitFor {
                found = fm().filterIsInstance<T>().firstOrNull { it.view != null }
                found != null
            }
        } catch (e: AssertionError) {
            throw AssertionError("${T::class.java.simpleName} not shown; toast: ${ShadowToast.getTextOfLatestToast()}; ${fm()}")
        }
        return found!!
    }

    /** Activities started so far and not yet looked at. */
    private val startedIntents = ArrayList<Intent>()

    /** The first activity started whose class is [cls] (others, such as ad pages, stay for later). */
    private fun started(from: FragmentActivity, cls: Class<*>): Intent {
        var found: Intent? = null
        try {
            TestServer.waitFor {
                while (true) {
                    startedIntents.add(shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity ?: break)
                }
                found = startedIntents.firstOrNull { it.component?.className == cls.name }
                found != null
            }
        } catch (e: AssertionError) {
            throw AssertionError("${cls.simpleName} not started; started: ${startedIntents.map { it.component?.className }}; toast: ${ShadowToast.getTextOfLatestToast()}")
        }
        startedIntents.remove(found)
        return found!!
    }

    private fun signButton(page: Page): TextView {
        val card = page.view.findViewById<DaySignView>(R.id.day_task)
        return views(card).filterIsInstance<TextView>()
            .first { it.text.toString() in listOf("立即签到", "金币翻倍", "今日已签到") && it !is SwitchCompat }
    }

    @Test
    fun theEarnTabShowsTheAccountsCoinsSignDaysAndTasksAndLoggedOutTheNameOpensLogin() {
        val account = TestServer.newAccount()
        // the visitor has picked up today's floating coins
        TestServer.background {
            repeat(AccountRoutes.SCENE_TIMES) {
                ApiRequest2.create().path("/scene/reward").param("event_id", "suspend_ball").parse(Map::class.java).execute(true, false)
            }
        }
        account.coins = 1234
        val page = openEarnTab()

        assertEquals("我的金币: 1234≈12.34元", page.text(R.id.tv_coin))
        val banner = page.view.findViewById<View>(R.id.mycoin_view)
        assertEquals("1234", banner.findViewById<TextView>(R.id.tv_coin).text.toString())
        assertEquals("≈12.34元", banner.findViewById<TextView>(R.id.tv_cash).text.toString())
        assertTrue(views(page.view.findViewById(R.id.day_task)).any { it is TextView && it.text.toString() == "已连续签到0天" })
        assertEquals("立即签到", signButton(page).text.toString())
        val tasks = views(page.view.findViewById(R.id.task_group)).filterIsInstance<TaskItemView>()
            .filter { it.visibility == View.VISIBLE }
            .map { it.findViewById<TextView>(R.id.title).text.toString() }
        assertEquals(listOf("看视频领金币", "试玩赚金币", "新手引导"), tasks)
        assertEquals("+300", taskRow(page, "看视频领金币").findViewById<TextView>(R.id.des).text.toString())
        assertTrue(TestServer.server.paths().containsAll(listOf("/account/home", "/account/info")))

        // a visitor is not logged in with WeChat: the name asks to log in and opens the login page
        assertEquals("点击登录", page.text(R.id.name))
        page.view.findViewById<View>(R.id.name).performClick()
        started(page.main, if (AppSettings.isDebugMode()) LoginActivity::class.java else ForceLoginActivity::class.java)

        // the WeChat login reloads the page: the new account's coins and its floating coins
        val coins = page.view.findViewById<View>(R.id.floating_coin_group_view)
        TestServer.newAccount(weChat = true)
        TestServer.waitFor { page.text(R.id.tv_coin).startsWith("我的金币: 0") && coins.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, page.view.findViewById<View>(R.id.treasure_box).visibility)
    }

    @Test
    fun signingInShowsTheDaysCoinsTheVideoDoublesThemAndASecondSignInIsRefused() {
        val account = TestServer.newAccount()
        val page = openEarnTab()

        signButton(page).performClick()
        val signDialog = dialog<DaySignDialog> { page.fragment.childFragmentManager.fragments }
        assertEquals("签到成功，获得100金币，已连续签到1天", signDialog.requireView().findViewById<TextView>(R.id.text).text.toString())
        assertEquals(100, account.coins)

        // double: the reward video's dialog, then the video; its reward pays the doubling
        signDialog.requireView().findViewById<View>(R.id.reward_btn).performClick()
        val adDialog = dialog<CoinAdDialog> { page.fragment.childFragmentManager.fragments }
        assertEquals("+100金币", adDialog.requireView().findViewById<TextView>(R.id.text).text.toString())
        TestServer.waitFor { adDialog.requireView().findViewById<View>(R.id.btn_ok).isEnabled }
        adDialog.requireView().findViewById<View>(R.id.btn_ok).performClick()
        TestServer.waitFor { account.coins == 200L }
        TestServer.waitFor { signButton(page).text.toString() == "今日已签到" }
        assertFalse(signButton(page).isEnabled)

        // the page signs in again the same day: the server refuses with its message
        (page.fragment as TabAccountNewFragment).signByStatus(1)
        TestServer.waitFor { ShadowToast.getTextOfLatestToast() == "今天已经签到过了，明天再来吧" }
        assertEquals(200, account.coins)
    }

    @Test
    fun theReminderSwitchSetsAndClearsTheCalendarReminderAndTheSignDialogShowsTheDays() {
        val account = TestServer.newAccount()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        KeyValueStoreProvider.store().putString("sign_remind_dialog_day", "")
        val page = openEarnTab()

        // the day's first home brings up the sign reminder dialog with the calendar's days
        val remind = dialog<SignRemindDialog> { page.main.supportFragmentManager.fragments }
        val first = remind.requireView().findViewById<View>(R.id.sign_01)
        assertEquals("未签到", first.findViewById<TextView>(R.id.tv_desc).text.toString())
        assertEquals("100", first.findViewById<TextView>(R.id.coin).text.toString())
        assertEquals("500", remind.requireView().findViewById<View>(R.id.sign_07).findViewById<TextView>(R.id.coin).text.toString())
        // on a screen of the traditional ratio the close button sits in the card's top-right corner
        val base = remind.requireView().findViewById<View>(R.id.base)
        val close = remind.requireView().findViewById<View>(R.id.close)
        TestServer.waitFor { close.width > 0 }
        assertEquals(base.right to base.top, close.right to close.top)
        remind.requireView().findViewById<View>(R.id.btn_ok).performClick()

        val switch = views(page.view.findViewById(R.id.day_task)).filterIsInstance<SwitchCompat>().single()
        assertFalse(switch.isChecked)
        switch.isChecked = true
        try {
            TestServer.waitFor { routes.remindOn(account.memberId) }
        } catch (e: AssertionError) {
            throw AssertionError("toast: ${ShadowToast.getTextOfLatestToast()} checked ${switch.isChecked} ${CalendarReminder.hasReminder()}")
        }
        assertTrue(CalendarReminder.hasReminder())
        assertTrue(switch.isChecked)

        switch.isChecked = false
        TestServer.waitFor { !routes.remindOn(account.memberId) }
        assertFalse(CalendarReminder.hasReminder())

        // the reminder's own page sets it and tells the server
        Robolectric.buildActivity(CalenderSwitcherActivity::class.java).setup()
        TestServer.waitFor { routes.remindOn(account.memberId) }
        assertTrue(CalendarReminder.hasReminder())
    }

    @Test
    fun aVideoTaskPaysTheVideoAndTheTaskAndItsSceneDialogDoublesTheTaskAndMokuAsksForItsPermission() {
        val account = TestServer.newAccount()
        val page = openEarnTab()

        taskRow(page, "看视频领金币").performClick()
        TestServer.waitFor { account.coins == CoinServer.AD_COIN + AccountRoutes.TASK_VIDEO_COIN }
        started(page.main, CoinGetActivity::class.java)
        val finished = started(page.main, DialogSceneAdActivity::class.java)
        assertEquals("scene_task_finish", finished.getStringExtra("sceneId"))
        TestServer.waitFor { taskRow(page, "看视频领金币").findViewById<TextView>(R.id.done_btn).visibility == View.VISIBLE }
        // a done task's row takes no more taps
        assertFalse(taskRow(page, "看视频领金币").isClickable)

        // the task's scene dialog: its reward, then the doubling after its video
        val scene = Robolectric.buildActivity(DialogSceneAdActivity::class.java, finished).setup().get()
        val coinDialog = dialog<SceneCoinAdDialog> { scene.supportFragmentManager.fragments }
        assertTrue(coinDialog.requireView().findViewById<TextView>(R.id.text_detail).text.toString().startsWith("看视频领金币"))
        TestServer.waitFor { coinDialog.requireView().findViewById<TextView>(R.id.btn_ok).text.toString() == "点击去翻倍" }
        coinDialog.requireView().findViewById<View>(R.id.btn_ok).performClick()
        TestServer.waitFor { account.coins == CoinServer.AD_COIN + 2 * AccountRoutes.TASK_VIDEO_COIN }

        // Moku checks the phone permission before it starts
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE)
        taskRow(page, "试玩赚金币").performClick()
        TestServer.waitFor { ShadowToast.getTextOfLatestToast() == "未获取必要权限,蘑菇拒绝初始化" }
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        taskRow(page, "试玩赚金币").performClick()
        TestServer.waitFor { MokuManager.initialized == true }
    }

    @Test
    fun coinTipsGuideFloatingCoinAndTreasureBoxOpenTheirDialogsWithTheirRewards() {
        val account = TestServer.newAccount()
        val page = openEarnTab()

        page.view.findViewById<View>(R.id.tv_desc).performClick()
        val tips = dialog<CoinTipsDialog> { page.fragment.childFragmentManager.fragments }
        val card = views(tips.requireView()).filterIsInstance<TipsCardView>().first()
        assertEquals("金币规则", card.findViewById<TextView>(R.id.title).text.toString())
        textView(card, "如何获得金币")
        tips.dismiss()

        taskRow(page, "新手引导").performClick()
        Robolectric.buildActivity(GuideShowActivity::class.java, started(page.main, GuideShowActivity::class.java)).setup()

        // a ready floating coin opens its scene dialog, which pays the scene's reward
        val coins = page.view.findViewById<View>(R.id.floating_coin_group_view)
        assertEquals(View.VISIBLE, coins.visibility)
        var coin: FloatingCoinView? = null
        TestServer.waitFor {
            coin = views(coins).filterIsInstance<FloatingCoinView>().firstOrNull()
            coin != null && coin!!.alpha == 1f
        }
        coin!!.performClick()
        val ball = started(page.main, DialogSceneAdActivity::class.java)
        assertEquals("scene_suspend_ball", ball.getStringExtra("sceneId"))
        val scene = Robolectric.buildActivity(DialogSceneAdActivity::class.java, ball).setup().get()
        val coinDialog = dialog<SceneCoinAdDialog> { scene.supportFragmentManager.fragments }
        TestServer.waitFor { account.coins == AccountRoutes.SCENE_COIN }
        // its reward video is there: the dialog offers the doubling, paid once after the video
        TestServer.waitFor { coinDialog.requireView().findViewById<TextView>(R.id.btn_ok).text.toString() == "点击去翻倍" }
        assertTrue(coinDialog.requireView().findViewById<TextView>(R.id.text_detail).text.toString().startsWith("悬浮金币奖励已发放"))
        coinDialog.requireView().findViewById<View>(R.id.btn_ok).performClick()
        TestServer.waitFor { account.coins == 2 * AccountRoutes.SCENE_COIN }

        // the treasure box is ready at first: it opens and shows the cornucopia scene
        val box = page.view.findViewById<TreasureBox>(R.id.treasure_box)
        assertEquals("开宝箱", box.text.toString())
        box.performClick()
        assertEquals("scene_cornucopia", started(page.main, DialogSceneAdActivity::class.java).getStringExtra("sceneId"))
        TestServer.waitFor { box.text.toString().startsWith("宝箱 ") }
    }

    @Test
    fun thePageShowsItsNativeBannerAndTheShanhuCards() {
        val account = TestServer.newAccount()
        val page = openEarnTab()

        val banner = page.view.findViewById<FrameLayout>(R.id.banner_container_account)
        TestServer.waitFor { banner.childCount > 0 }
        assertEquals(View.VISIBLE, banner.visibility)

        val shanhu = page.view.findViewById<LinearLayout>(R.id.shanhu_group)
        TestServer.waitFor { shanhu.childCount > 0 }
        val cards = views(shanhu.getChildAt(0) as ShanhuCardGroupView).filterIsInstance<ShanhuItemView>()
            .filter { it.visibility == View.VISIBLE }
        assertEquals(3, cards.size)
        assertEquals("+${AccountRoutes.SHANHU_COIN}", cards[0].findViewById<TextView>(R.id.des).text.toString())

        // a card's button opens its task; the app's download, install and activation pay its coins
        cards[0].findViewById<View>(R.id.download_btn).performClick()
        val task = dialog<ShanhuTaskDialog> { page.main.supportFragmentManager.fragments }
        val card = task.requireView().findViewById<ViewGroup>(R.id.ad_container).getChildAt(0) as ViewGroup
        card.getChildAt(0).performClick()
        TestServer.waitFor { account.coins == AccountRoutes.SHANHU_COIN }
        TestServer.waitFor { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.des)?.text.toString() == "+${AccountRoutes.SHANHU_COIN}金币" }
    }

    @Test
    fun theDeepLinkOpensTheMainScreenOnItsTab() {
        TestServer.newAccount()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(AppSettings.urlBuilder("coin")))
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        waitForPage(main)
    }

    @Test
    fun signStatusFollowsTheDayTheDoublingPaysOnceAndTheNextDayContinuesTheStreak() {
        val account = TestServer.newAccount()
        val page = openEarnTab()
        signButton(page).performClick()
        dialog<DaySignDialog> { page.fragment.childFragmentManager.fragments }.dismiss()
        // signed, not doubled: the card offers the doubling
        TestServer.waitFor { signButton(page).text.toString() == "金币翻倍" }
        assertEquals(100, account.coins)

        // the doubling pays today's coins once; the server refuses a second one
        TestServer.background {
            ApiRequest2.create().path("/sign/double").execute(true, false)
        }
        assertEquals(200, account.coins)
        val again = runCatching {
            TestServer.background { ApiRequest2.create().path("/sign/double").execute(true, false) }
        }.exceptionOrNull()
        assertEquals("今天已经翻倍过了", again!!.message)

        // the next day: signing is open again and continues the streak with day 2's coins
        routes.passDays(1)
        (page.fragment as TabAccountNewFragment).getPresenter(lib.coin.core.account.AccountPresenter::class.java).refresh()
        TestServer.waitFor { signButton(page).text.toString() == "立即签到" }
        signButton(page).performClick()
        val next = dialog<DaySignDialog> { page.fragment.childFragmentManager.fragments }
        assertEquals("签到成功，获得${AccountRoutes.dayCoin(1)}金币，已连续签到2天",
            next.requireView().findViewById<TextView>(R.id.text).text.toString())
        assertEquals(200 + AccountRoutes.dayCoin(1), account.coins)
    }
}
