package com.lanrenor.lib_coin.luck

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.AppConfig
import app.coin.event.RefreshEvent
import app.coin.luck.LuckContract
import app.coin.luck.LuckIdCache
import app.signin.ApiRequest2
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.components.TipsDialog
import com.lanrenor.lib_coin.sub_adhelper.CoinAdDialog
import com.lanrenor.lib_coin.widget.LoadingTextView
import com.lanrenor.lib_coin.widget.LuckView
import com.lanrenor.lib_coin.widget.CountLayout
import com.lanrenor.lib_coin.account.withdraw.NewWithdrawActivity
import com.rallebex.app.crazyvideo.AppTestBase
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Collections
import com.privitro.sdk.PriviTroSdk
import com.rallebex.app.crazyvideo.MainActivity
import com.rallebex.app.crazyvideo.TestServer
import core.platform.base.util.storage.KeyValueStoreProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.CoinServer
import standin.StandIns
import java.util.concurrent.TimeUnit

/**
 * Scratch cards: the card page scratched to its prize, the prize doubled through a reward video,
 * refused claims, and the rules they rest on (the scratched threshold, LuckIdCache).
 */
@RunWith(RobolectricTestRunner::class)
class LuckTest : AppTestBase() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    private val screens = ArrayList<ActivityController<*>>()

    /** The reward-show counters of the default reporter (it reports a process's first two shows). */
    private val showCounters = listOf("30", "50", "100", "max").map { "DO_SDK_ad_show_reward_H$it" }
    private val countersBefore = showCounters.associateWith { KeyValueStoreProvider.getInstance().getInt(it, 0) }

    @Before
    fun setUp() {
        TestServer.forgetAdShows()
    }

    @After
    fun tearDown() {
        StandIns.failLoads = false
        // AppInitializer's lifecycle callbacks record the current activity: leave none behind
        screens.forEach { it.pause().stop().destroy() }
        TestServer.forgetAdShows()
        // and the reward videos shown here leave the reporter's counters as they were
        countersBefore.forEach { (key, count) -> KeyValueStoreProvider.getInstance().putInt(key, count) }
    }

    /** Starts the main screen, whose default tab is the scratch cards, and waits for its list. */
    private fun openTab(): Pair<MainActivity, TabLuckFragment> {
        PriviTroSdk.initSdk(RuntimeEnvironment.getApplication(), "test", false)
        // the ad SDKs start a moment after the init (SdkIniter posts it): let the clock pass it
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens.add(it) }.get()
        var tab: TabLuckFragment? = null
        TestServer.waitFor {
            tab = main.supportFragmentManager.fragments.filterIsInstance<TabLuckFragment>().firstOrNull()
            cardRows(tab).isNotEmpty()
        }
        return main to tab!!
    }

    /** The card rows the tab's list shows. */
    private fun cardRows(tab: TabLuckFragment?): List<View> {
        val list = tab?.view?.findViewById<RecyclerView>(R.id.recycler_view) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.name) != null }
    }

    private fun names(tab: TabLuckFragment) = cardRows(tab).map { it.findViewById<TextView>(R.id.name).text.toString() }

    /** The next activity the main screen started whose class is [cls]; others (ads) are skipped. */
    private fun started(main: Activity, cls: Class<*>): Intent {
        var found: Intent? = null
        TestServer.waitFor {
            while (found == null) {
                val next = shadowOf(main).nextStartedActivity ?: break
                if (next.component?.className == cls.name) found = next
            }
            found != null
        }
        return found!!
    }

    /** Taps the first card of the tab and waits for its page to load the card. */
    private fun openCard(main: MainActivity, tab: TabLuckFragment): LuckDetailActivity {
        cardRows(tab).first().performClick()
        val intent = started(main, LuckDetailActivity::class.java)
        val page = Robolectric.buildActivity(LuckDetailActivity::class.java, intent).setup().also { screens.add(it) }.get()
        TestServer.waitFor { page.text(R.id.title_tv).isNotEmpty() && page.findViewById<View>(R.id.luck_view_small).width > 0 }
        return page
    }

    private fun openCard(): LuckDetailActivity {
        val (main, tab) = openTab()
        return openCard(main, tab)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Wipes the given share of the view from the top, row after row, and lifts the finger. */
    private fun scratch(view: LuckView, share: Float = 1f) {
        val t = SystemClock.uptimeMillis()
        val w = view.width.toFloat()
        fun touch(action: Int, x: Float, y: Float) {
            val e = MotionEvent.obtain(t, t, action, x, y, 0)
            view.dispatchTouchEvent(e)
            e.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, 0f, 0f)
        var y = 0f
        var right = true
        while (y <= view.height * share) {
            touch(MotionEvent.ACTION_MOVE, if (right) w else 0f, y)
            y += 8f
            touch(MotionEvent.ACTION_MOVE, if (right) w else 0f, y)
            right = !right
        }
        touch(MotionEvent.ACTION_UP, 0f, y)
    }

    private inline fun <reified T> dialog(page: LuckDetailActivity): T? =
        page.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** The card's prize as the page shows it: the big area's coins and the small area's. */
    private fun prize(page: LuckDetailActivity): Long =
        page.text(R.id.coins).removePrefix("金币：").toLong() + page.text(R.id.small_text).removeSuffix("金币").toLong()

    /** Takes the RefreshEvents the tab's loads post. */
    class Refreshes {
        val seen: MutableList<Boolean> = Collections.synchronizedList(ArrayList())

        @Subscribe
        fun onEvent(event: RefreshEvent) {
            seen.add(event.refresh)
        }
    }

    private fun claim(id: Long, path: String) = TestServer.background {
        ApiRequest2.create().path(path).param("id", id).parse(Map::class.java).execute(false, false)
    }

    @Test
    fun theLuckTabListsTheDaysCardsTheWinnersAndAds() {
        // a card won by another account
        val winner = TestServer.newAccount()
        val won = TestServer.background { LuckContract.api.loadScratchList() }.list!!.first().id
        claim(won, "/scratch/detail")
        val paid = claim(won, "/scratch/reward")["amount"] as Number
        TestServer.newAccount()

        val (main, tab) = openTab()
        val view = tab.requireView()
        assertEquals("幸运刮刮卡1", names(tab).first())
        // six cards with an ad row before the second and the sixth
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(8, list.adapter!!.itemCount)
        list.scrollToPosition(1)
        TestServer.waitFor {
            list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<FrameLayout>(R.id.root_view)?.childCount ?: 0 > 0
        }
        assertEquals("总金币（枚）0", view.findViewById<TextView>(R.id.coin).text.toString())
        assertEquals("0", view.findViewById<TextView>(R.id.money).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.count_layout).visibility)
        val latest = view.findViewById<ViewGroup>(R.id.users_view).getChildAt(0)
        assertEquals(winner.nickname, latest.findViewById<TextView>(R.id.text1).text.toString())
        assertEquals(" 刮中了${paid.toLong()}金币", latest.findViewById<TextView>(R.id.text2).text.toString())

        view.findViewById<TextView>(R.id.withdraw).performClick()
        started(main, NewWithdrawActivity::class.java)
    }

    @Test
    fun anOpenedCardLeavesTheListAndTheListRefreshes() {
        TestServer.newAccount()
        val refreshes = Refreshes()
        EventBus.getDefault().register(refreshes)
        try {
            val (main, tab) = openTab()
            assertTrue(refreshes.seen.isNotEmpty() && refreshes.seen.all { !it })
            val first = names(tab).first()

            openCard(main, tab)
            // the page's load removes the card from the tab's list at once
            TestServer.waitFor { first !in names(tab) }
            // back on the tab, the server's list has it no more either
            val before = TestServer.server.paths().count { it == "/scratch/list" }
            screens.first().pause().resume()
            TestServer.waitFor { TestServer.server.paths().count { it == "/scratch/list" } > before }
            // five cards with an ad row before the second
            TestServer.waitFor { tab.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 6 }
            assertFalse(first in names(tab))
        } finally {
            EventBus.getDefault().unregister(refreshes)
        }
    }

    @Test
    fun withEveryCardOpenedTheTabCountsDownToTheNextCardsAndShowsItsBanner() {
        TestServer.newAccount()
        TestServer.background { LuckContract.api.loadScratchList() }.list!!.forEach { claim(it.id, "/scratch/detail") }
        PriviTroSdk.initSdk(RuntimeEnvironment.getApplication(), "test", false)
        // the ad SDKs start a moment after the init (SdkIniter posts it): let the clock pass it
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens.add(it) }.get()
        var count: CountLayout? = null
        TestServer.waitFor {
            count = main.supportFragmentManager.fragments.filterIsInstance<TabLuckFragment>().firstOrNull()
                ?.view?.findViewById(R.id.count_layout)
            count?.visibility == View.VISIBLE
        }
        assertTrue((count!!.getChildAt(0) as TextView).text.matches(Regex("(\\d+:)?\\d{2}:\\d{2}后可再刮")))
        val tab = main.supportFragmentManager.fragments.filterIsInstance<TabLuckFragment>().first()
        assertEquals(0, tab.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        // the tab's banner: looked at here, where no ad rows load; they share its native placement,
        // whose latest load replaces one still loading (NativeFactory), so beside them it may lose
        TestServer.waitFor { tab.requireView().findViewById<FrameLayout>(R.id.banner_container_luck).childCount > 0 }
    }

    @Test
    fun scratchingBothAreasPaysThePrizeAndTheDialogShowsItWithItsAd() {
        val account = TestServer.newAccount()
        val page = openCard()
        val prize = prize(page)
        assertTrue(page.text(R.id.cash).startsWith("现金："))

        scratch(page.findViewById(R.id.luck_view_big))
        assertEquals("还有一个中奖机会哦~", ShadowToast.getTextOfLatestToast())
        assertEquals(0L, account.coins)
        scratch(page.findViewById(R.id.luck_view_small))

        TestServer.waitFor { dialog<LuckSuccDialog>(page)?.view?.findViewById<FrameLayout>(R.id.ad_container)?.childCount ?: 0 > 0 }
        assertEquals(prize, account.coins)
        val view = dialog<LuckSuccDialog>(page)!!.requireView()
        assertEquals("恭喜获得 $prize 金币", view.findViewById<TextView>(R.id.text).text.toString())
        assertEquals("我的金币：$prize ≈ ${String.format("%d.%02d", prize / 100, prize % 100)}元",
            view.findViewById<TextView>(R.id.my_coin).text.toString())
        assertEquals("试试手气视频，奖励可以翻2-6倍哦", view.findViewById<TextView>(R.id.btn).text.toString())
    }

    @Test
    fun aWatchedVideoDoublesThePrizeOnTheServer() {
        val account = TestServer.newAccount()
        val page = openCard()
        val prize = prize(page)
        scratch(page.findViewById(R.id.luck_view_big))
        scratch(page.findViewById(R.id.luck_view_small))
        TestServer.waitFor { dialog<LuckSuccDialog>(page)?.view != null }

        dialog<LuckSuccDialog>(page)!!.requireView().findViewById<TextView>(R.id.btn).performClick()
        TestServer.waitFor { dialog<CoinAdDialog>(page)?.view?.findViewById<TextView>(R.id.btn_ok)?.isEnabled == true }
        assertEquals(2 * prize, account.coins)
        val coinDialog = dialog<CoinAdDialog>(page)!!.requireView()
        assertEquals("+${prize}金币", coinDialog.findViewById<LoadingTextView>(R.id.text).text.toString())

        // the video plays and the page closes; the doubled prize is paid once
        coinDialog.findViewById<TextView>(R.id.btn_ok).performClick()
        assertTrue(page.isFinishing)
        assertEquals(2 * prize, account.coins)
    }

    @Test
    fun aCardClaimedElsewhereIsRefusedAndThePageSaysSoWithoutPaying() {
        val account = TestServer.newAccount()
        val page = openCard()
        val prize = prize(page)
        // the same card is claimed once already (another device of the account)
        TestServer.background {
            ApiRequest2.create().path("/scratch/reward").param("id", page.intent.getLongExtra("id", 0))
                .parse(Map::class.java).execute(false, false)
        }
        assertEquals(prize, account.coins)

        scratch(page.findViewById(R.id.luck_view_big))
        scratch(page.findViewById(R.id.luck_view_small))
        TestServer.waitFor { ShadowDialog.getLatestDialog() is TipsDialog }
        val tip = ShadowDialog.getLatestDialog()
        assertEquals("领奖失败", tip.findViewById<TextView>(R.id.dialog_title).text.toString())
        assertEquals(prize, account.coins)
        assertNull(dialog<LuckSuccDialog>(page))

        // a retry is refused again; closing the tip leaves the page
        tip.findViewById<TextView>(R.id.btn_ok).performClick()
        TestServer.waitFor { ShadowDialog.getLatestDialog() !== tip && ShadowDialog.getLatestDialog() is TipsDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_close).performClick()
        assertTrue(page.isFinishing)
        assertEquals(prize, account.coins)
    }

    @Test
    fun withoutAVideoThePrizeIsKeptAndNotDoubled() {
        val account = TestServer.newAccount()
        val page = openCard()
        val prize = prize(page)
        // no reward video: loads fail, and an ad an earlier test left loaded has expired (40 min)
        StandIns.failLoads = true
        ShadowLooper.idleMainLooper(41, TimeUnit.MINUTES)
        scratch(page.findViewById(R.id.luck_view_big))
        scratch(page.findViewById(R.id.luck_view_small))
        // the failing sources give up on their timeouts, so the looper's clock moves on meanwhile
        TestServer.waitFor {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            dialog<LuckSuccDialog>(page)?.view != null
        }
        val btn = dialog<LuckSuccDialog>(page)!!.requireView().findViewById<TextView>(R.id.btn)
        assertEquals("收入囊中", btn.text.toString())
        btn.performClick()
        assertTrue(page.isFinishing)
        assertEquals(prize, account.coins)
    }

    @Test
    fun leavingBeforeBothAreasAreScratchedAsksToGoOn() {
        TestServer.newAccount()
        val page = openCard()
        scratch(page.findViewById(R.id.luck_view_big))
        page.findViewById<View>(R.id.back).performClick()
        assertFalse(page.isFinishing)
        val tip = ShadowDialog.getLatestDialog()
        assertEquals("奖励未领取", tip.findViewById<TextView>(R.id.dialog_title).text.toString())
        assertEquals("继续刮", tip.findViewById<TextView>(R.id.btn_ok).text.toString())
    }

    @Test
    fun theCardCountsAsScratchedOnlyPastTheThresholdAndOnce() {
        val view = LuckView(Robolectric.buildActivity(Activity::class.java).setup().also { screens.add(it) }.get())
        view.layout(0, 0, 200, 100)
        var done = 0
        view.setComplete { done++ }

        scratch(view, 0.4f)
        assertTrue(view.scratchedPercent() in 1 until LuckView.COMPLETE_PERCENT)
        assertFalse(view.isComplete)
        assertEquals(0, done)

        scratch(view)
        assertTrue(view.isComplete)
        assertEquals(1, done)
        scratch(view)
        assertEquals(1, done)
    }

    @Test
    fun luckIdCacheKeepsTheListsMaxAmountAndAsksTheServerWhenItHasNone() {
        TestServer.newAccount()
        val list = TestServer.background { LuckContract.api.loadScratchList() }
        assertTrue(list.maxAmount > 0)
        assertEquals(list.maxAmount, LuckIdCache.getCachedId())

        LuckIdCache.setCachedId(0)
        assertEquals(list.maxAmount, TestServer.background { LuckIdCache.getCachedId() })
        // without the server the miss gives null
        val dead = CoinServer.start().also { it.stop() }
        val live = AppConfig.current!!
        live.copy(host = dead.url())
        try {
            assertNull(TestServer.background { LuckIdCache.getCachedId() })
        } finally {
            live.copy()
        }
    }
}
