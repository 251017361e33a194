package com.lanrenor.lib_coin.account.withdraw

import android.Manifest
import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.ads.LoginManager
import app.coin.core.common.router.Router
import app.coin.withdraw.WithdrawPresenter
import app.coin.withdraw.history.WithdrawHistoryPresenter
import app.signin.ApiRequest2
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.account.login.LoginFragment
import com.lanrenor.lib_coin.account.report.ReportDialog
import com.lanrenor.lib_coin.account.shanhu.ShanhuManager
import com.lanrenor.lib_coin.account.shanhu.ShanhuTaskDialog
import com.lanrenor.lib_coin.account.withdraw.history.WithdrawHistoryActivity
import com.lanrenor.lib_coin.dialog.WithDrawResDialog
import com.lanrenor.lib_coin.sub_adhelper.TipAdDialog
import com.lanrenor.lib_coin.widget.WillDrawMyCoinNewView
import com.privitro.sdk.PriviTroSdk
import com.rallebex.app.crazyvideo.AppTestBase
import com.rallebex.app.crazyvideo.TestServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import server.CoinServer
import server.WithdrawRoutes
import java.io.ByteArrayInputStream
import java.util.zip.ZipInputStream

/**
 * Withdrawing coins and the withdraw history: the goods page lists the server's goods, a withdraw
 * takes the coins off on the server and shows the result, refusals and missing WeChat logins stop
 * it, a ShanHu task is pulled and opened, the history lists orders and coin records, and a problem
 * report is uploaded to the OSS stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class WithdrawTest : AppTestBase() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        PriviTroSdk.initSdk(app, "test", false)
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    private val screens = ArrayList<ActivityController<*>>()
    private val presenters = ArrayList<WithdrawPresenter>()

    @After
    fun tearDown() {
        // AppInitializer's lifecycle callbacks record the current activity: leave none behind
        screens.forEach { it.pause().stop().destroy() }
        // a presenter listens to logins until it is cleared
        presenters.forEach { it.clear() }
        // the pages' interstitials and banners paced their placements (AdPolicy's gap): a later
        // test starts unpaced
        TestServer.forgetAdShows()
    }

    private fun <T : android.app.Activity> open(controller: ActivityController<T>): T =
        controller.setup().also { screens.add(it) }.get()

    /** Logs in a new WeChat account of the stand-in server holding [coins], as the WeChat login does. */
    private fun weChatAccount(coins: Long): CoinServer.Account =
        TestServer.newAccount(weChat = true).also { it.coins = coins }

    private fun routes() = WithdrawRoutes.of(TestServer.server)

    /** Opens the withdraw page and waits for the goods. */
    private fun openWithdraw(): NewWithdrawActivity {
        val page = open(Robolectric.buildActivity(NewWithdrawActivity::class.java))
        TestServer.waitFor { page.findViewById<View>(R.id.group).visibility == View.VISIBLE }
        return page
    }

    private fun goods(page: FragmentActivity): RecyclerView = page.findViewById(R.id.recycler_view)

    private fun clickGood(page: FragmentActivity, position: Int) {
        val list = goods(page)
        TestServer.waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            list.layout(0, 0, list.measuredWidth, list.measuredHeight)
            list.findViewHolderForAdapterPosition(position) != null
        }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** The tip dialog the page shows, once its ad has settled and its button can be pressed. */
    private fun tipDialog(page: FragmentActivity): TipAdDialog {
        var dialog: TipAdDialog? = null
        TestServer.waitFor {
            dialog = page.supportFragmentManager.fragments.filterIsInstance<TipAdDialog>().lastOrNull()
            dialog?.view?.findViewById<TextView>(R.id.btn_ok)?.isEnabled == true
        }
        return dialog!!
    }

    @Test
    fun aChosenGoodIsWithdrawnOnTheServerAndTheResultShows() {
        val account = weChatAccount(15000)
        val page = openWithdraw()
        // the server's cash goods, with the coin price of each; the phone credit is not offered
        assertEquals(4, goods(page).adapter!!.itemCount)
        val coinView = page.findViewById<WillDrawMyCoinNewView>(R.id.mycoin_view)
        assertEquals("15000", text(coinView, R.id.my_coin))
        assertEquals("≈150.00元", text(coinView, R.id.my_money))
        assertEquals("(100金币=1元)", text(page.window.decorView, R.id.summery))

        clickGood(page, 1)
        val dialog = tipDialog(page)
        assertEquals("恭喜您满足提现要求", text(dialog.requireView(), R.id.dialog_title))
        dialog.requireView().findViewById<TextView>(R.id.btn_ok).performClick()

        TestServer.waitFor { account.coins == 5000L }
        var next = shadowOf(app).nextStartedActivity
        TestServer.waitFor {
            if (next?.component?.className != WithDrawSuccDialogActivity::class.java.name) next = shadowOf(app).nextStartedActivity
            next?.component?.className == WithDrawSuccDialogActivity::class.java.name
        }
        assertEquals(100L, next!!.getLongExtra("cash", 0))
        val result = open(Robolectric.buildActivity(WithDrawSuccDialogActivity::class.java, next))
        val res = result.supportFragmentManager.fragments.filterIsInstance<WithDrawResDialog>().single()
        assertEquals("￥1.00", text(res.requireView(), R.id.title3))
        // the page reloads: the coins left show
        TestServer.waitFor { text(coinView, R.id.my_coin) == "5000" }
    }

    @Test
    fun withoutWeChatTheLoginOpensAndTooFewCoinsShowTheServersConditions() {
        TestServer.newAccount().coins = 20000
        val visitorPage = openWithdraw()
        clickGood(visitorPage, 1)
        TestServer.waitFor { visitorPage.supportFragmentManager.fragments.any { it is LoginFragment } }
        assertTrue(visitorPage.supportFragmentManager.fragments.none { it is TipAdDialog })

        weChatAccount(4000)
        val page = openWithdraw()
        clickGood(page, 1)
        val dialog = tipDialog(page)
        assertEquals("仔细阅读条件哦~", text(dialog.requireView(), R.id.dialog_title))
        assertEquals("金币不足，还差6000金币", text(dialog.requireView(), R.id.content))
        assertEquals("去赚金币", text(dialog.requireView(), R.id.btn_ok))
    }

    @Test
    fun theServersRefusalLeavesTheCoinsAndOpensNoResult() {
        val account = weChatAccount(10000)
        val page = openWithdraw()
        clickGood(page, 1)
        val dialog = tipDialog(page)
        // the coins were spent elsewhere meanwhile: the server refuses the withdraw
        account.coins = 500
        val paths = TestServer.server.paths().size
        dialog.requireView().findViewById<TextView>(R.id.btn_ok).performClick()
        TestServer.waitFor { TestServer.server.paths().drop(paths).contains("/withdraw/create") }
        Thread.sleep(300)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertEquals(500L, account.coins)
        var started = shadowOf(app).nextStartedActivity
        while (started != null) {
            assertFalse(started.component?.className == WithDrawSuccDialogActivity::class.java.name)
            started = shadowOf(app).nextStartedActivity
        }
        val presenter = WithdrawPresenter().also { presenters.add(it) }
        assertTrue(TestServer.background { presenter.loadGoods() }.goods.none { it.status == 1 })
    }

    @Test
    fun aOnceOnlyGoodIsRefusedAfterItWasTaken() {
        val account = weChatAccount(20000)
        val presenter = WithdrawPresenter().also { presenters.add(it) }
        val before = TestServer.background { presenter.buildGoodsList() }
        assertEquals(1, before.goods.first { it.id == 1L }.status)
        val page = openWithdraw()
        clickGood(page, 0)
        tipDialog(page).requireView().findViewById<TextView>(R.id.btn_ok).performClick()
        TestServer.waitFor { account.coins == 17000L }

        val after = TestServer.background { presenter.buildGoodsList() }
        val once = after.goods.first { it.id == 1L }
        assertEquals(0, once.status)
        assertEquals(listOf("该商品仅限提现一次"), once.remarks)
    }

    @Test
    fun aShanhuTaskIsPulledThroughTheCoralEngineAndOpensItsDialog() {
        val account = TestServer.newAccount()
        routes().setShanhuTasks(account.memberId, 1)
        // the engine is started as the page's presenter starts it (once a process)
        runBlocking { ShanhuManager.instance.initShanhuSDK(app, "test_channel") }
        val page = openWithdraw()
        val group = page.findViewById<ViewGroup>(R.id.shanhu_group)
        TestServer.waitFor { group.childCount == 1 }
        assertEquals("+50", text(group, R.id.tv_coin))
        group.getChildAt(0).performClick()
        TestServer.waitFor { page.supportFragmentManager.fragments.any { it is ShanhuTaskDialog } }
        page.supportFragmentManager.fragments.filterIsInstance<ShanhuTaskDialog>().forEach { it.dismiss() }
        // let the engine's delayed work run out before the next test
        org.robolectric.shadows.ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS)
    }

    @Test
    fun theHistoryListsTheCashOrdersAndTheCoinRecordsFromTheServer() {
        val account = weChatAccount(10050)
        // a watched ad pays 100 coins, the first sign-in 100, then 1 yuan is withdrawn
        TestServer.background {
            ApiRequest2.create().path("/incentive/reward").param("category", "video").parse(Map::class.java).execute(true, false)
            ApiRequest2.create().path("/sign/in").parse(Map::class.java).execute(true, false)
            ApiRequest2.create().path("/withdraw/create").param("goods_id", 2).parse(Map::class.java).execute(true, false)
        }
        assertEquals(250L, account.coins)

        Router.startWithDrawHistory(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WithdrawHistoryActivity::class.java.name, intent.component!!.className)
        val page = open(Robolectric.buildActivity(WithdrawHistoryActivity::class.java, intent))
        TestServer.waitFor { page.findViewById<View>(R.id.group).visibility == View.VISIBLE }
        // every coin the server paid today counts, whatever paid it
        assertEquals("今日: 200", text(page.window.decorView, R.id.today_coin))
        assertEquals("250", text(page.findViewById(R.id.mycoin_view), R.id.coin))

        val pager = page.findViewById<ViewPager>(R.id.viewpager)
        assertEquals(1, pager.currentItem)
        fun rows(index: Int): List<String> {
            pager.currentItem = index
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            val list = page.supportFragmentManager.fragments
                .filterIsInstance<com.lanrenor.lib_coin.account.withdraw.history.AbsWithDrawableHistoryFragment>()
                .first { (it is com.lanrenor.lib_coin.account.withdraw.history.WithDrawableHistoryCash) == (index == 1) }
            return list.adapter.data.map { "${it.title}|${it.content}|${it.reason ?: ""}" }
        }
        assertEquals(listOf("1.0元|1元|待打款"), rows(1))
        assertEquals(listOf("-10000金币|提现1元|", "100金币|签到奖励|", "100金币|看视频奖励(video)|"), rows(0))
    }

    @Test
    fun aProblemReportFromTheWithdrawPageIsUploadedThroughOss() {
        weChatAccount(0)
        val page = openWithdraw()
        page.findViewById<TextView>(R.id.report).performClick()
        var dialog: ReportDialog? = null
        TestServer.waitFor {
            dialog = page.supportFragmentManager.fragments.filterIsInstance<ReportDialog>().firstOrNull()
            dialog?.view != null
        }
        val view = dialog!!.requireView()
        val before = routes().objects().keys
        view.findViewById<EditText>(R.id.content).setText("提现一直在审核")
        view.findViewById<TextView>(R.id.btn_ok).performClick()
        TestServer.waitFor { text(view, R.id.tv_desc) != "正在发送…" }
        assertEquals("已发送，感谢您的反馈", text(view, R.id.tv_desc))

        val uploaded = routes().objects().filterKeys { it !in before }.entries.single()
        assertTrue(uploaded.key.startsWith("coin-log/upload_log/${LoginManager.getMemberId()}/"))
        val entries = HashMap<String, String>()
        ZipInputStream(ByteArrayInputStream(uploaded.value)).use { zip ->
            while (true) {
                val e = zip.nextEntry ?: break
                entries[e.name] = String(zip.readBytes())
            }
        }
        assertTrue(entries.getValue("report.txt").endsWith("提现一直在审核"))
    }

    @Test
    fun everyWithdrawPageIsInTheManifest() {
        for (cls in listOf(
            NewWithdrawActivity::class.java, WithdrawActivity::class.java,
            WithDrawSuccDialogActivity::class.java, WithdrawHistoryActivity::class.java
        )) {
            app.packageManager.getActivityInfo(ComponentName(app, cls), 0)
        }
    }

    @Test
    fun theGoodsListKeepsTheCashGoodsWithTheirImagesJoined() {
        weChatAccount(0)
        val presenter = WithdrawPresenter().also { presenters.add(it) }
        val resp = TestServer.background { presenter.buildGoodsList() }
        assertEquals(listOf(1L, 2L, 3L, 4L), resp.goods.map { it.id })
        assertEquals("goods_2_a.png,goods_2_b.png", resp.goods[1].combined)
        // no ShanHu task is offered to this account
        assertEquals(0, resp.config.count)
    }

    @Test
    fun ordersAndCoinRecordsMapToTheirRows() {
        val presenter = WithdrawHistoryPresenter()
        val orders = WithdrawHistoryPresenter.ServerOrder(
            0, 0, listOf(
                WithdrawHistoryPresenter.ServerOrderItem(9, 100, 150, "t1", WithdrawHistoryPresenter.GoodsInfo("a")),
                WithdrawHistoryPresenter.ServerOrderItem(8, 100, 30, "t2", WithdrawHistoryPresenter.GoodsInfo("b")),
                WithdrawHistoryPresenter.ServerOrderItem(5, 100, 30, "t3", WithdrawHistoryPresenter.GoodsInfo("c"))
            )
        )
        val rows = presenter.mapServerOrder(orders)
        assertEquals(listOf("1.5元", "0.3元", "0.3元"), rows.map { it.title })
        assertEquals(listOf("打款成功", "打款失败", null), rows.map { it.reason })
        assertEquals("t1", rows[0].time)

        val coins = presenter.mapCoinOrder(
            WithdrawHistoryPresenter.CoinOrder(0, 0, listOf(WithdrawHistoryPresenter.CoinOrderItem("签到", 20, "t")))
        )
        assertEquals("20金币", coins.single().title)
        assertEquals("签到", coins.single().content)
        assertNull(coins.single().reason)
    }
}
