/*
 * Shows the withdrawal page: the presenter's refreshWallet result fills a three-column grid of
 * goods, the coin summary and a tip line, and a later shanhu pull can append task tiles after the
 * plain goods. retItems is the single list that the adapter shows and the click listeners index
 * into, so every change clears it, refills it and then calls adapter.setList. Tapping a type 0
 * goods item goes through clickItem, which asks for login, offers a withdraw or shows the item's
 * remarks. showAdContainer is rolled once in onCreate before the adapter is built, and it decides
 * both the type 1 tile layout and whether tapping a task opens a dialog. An interstitial ad is
 * loaded on create, and a native ad on each start.
 */
package com.lanrenor.lib_coin.account.withdraw

import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privitro.sdk.DoAdCreateListenerAdapter
import com.privitro.sdk.PriviTroSdk
import com.privitro.sdk.IDoInterstitialAd
import com.privitro.sdk.IDoNativeAd
import com.privitro.utils.DimenUtils
import com.rallebex.lib.app_proxy.app.AppProxy
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.account.login.LoginFragment
import com.lanrenor.lib_coin.account.report.ReportDialog
import com.lanrenor.lib_coin.account.shanhu.ShanhuTaskDialog
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity
import com.lanrenor.lib_coin.sub_adhelper.TipAdDialog
import com.lanrenor.lib_coin.widget.WillDrawMyCoinView
import com.tz.sdk.coral.ad.CoralAD
import com.tz.sdk.core.ui.ADContainer
import app.ads.AppInitializer
import app.ads.CoinHolder
import app.ads.LoginManager
import app.coin.withdraw.ShanhuPullResult
import app.coin.withdraw.WithdrawGoodsItem
import app.coin.withdraw.WithdrawGoodsResponse
import app.coin.withdraw.WithdrawPresenter
import app.coin.withdraw.WithdrawView
import app.coin.config.ConfigManager
import app.coin.config.UiDispatcher
import app.coin.event.CoinUpdateEvent
import app.coin.core.common.router.Router
import app.coin.utils.DensityUtil
import app.coin.ui.CoinToaster
import app.coin.ui.ArrowTipsView as TipView
import app.analytics.impl.Analytics
import ad.util.Logger
import org.greenrobot.eventbus.EventBus

class WithdrawActivity : AbsMvpActivity(R.layout.coin__account_activity_withdraw), WithdrawView {

    private lateinit var adapter: MultiWithDrawAdapter
    /**
     * Backing list shared by the adapter and both click listeners; its positions match adapter
     * positions because each update passes it to setList right after refilling it.
     */
    private val retItems by lazy {
        ArrayList<WithdrawGoodsItem>()
    }
    /**
     * Last task dialog opened from a type 1 tile; onShanhuClicked dismisses it.
     */
    private var dialog: ShanhuTaskDialog? = null
    /**
     * Set once in onCreate before the adapter is created, and MultiWithDrawAdapter reads it in its
     * init, so changing it later does not swap the registered task layout.
     */
    var showAdContainer = false
    /**
     * True until the first onLoadSucc finishes; it lets only the very first load of a recently
     * logged-in user open the top eligible item directly instead of pointing at it.
     */
    private var firstGet = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        findViewById<ImageView>(R.id.pic_view).setOnClickListener {
            finish()
        }
        // The roll happens only when randomShowAdContainer is set, but the threshold comes from
        // withDrawRandomShowAC, and a missing threshold counts as 0. randomValue falls in 0..99,
        // so a threshold of 30 shows the container for rolls 0 through 29 (about 30 percent), and
        // 0 never shows it.
        if (ConfigManager.getConfig().expand?.randomShowAdContainer != null) {
            val randomValue = (Math.random() * 100).toInt()
            Logger.log(
                "cherry",
                "randomValue $randomValue config ${ConfigManager.getConfig().expand?.withDrawRandomShowAC ?: 0}"
            )
            showAdContainer = randomValue < (ConfigManager.getConfig().expand?.withDrawRandomShowAC
                ?: 0)
        }
        // Created after the roll above because the adapter's init reads showAdContainer.
        adapter = MultiWithDrawAdapter()
        findViewById<TextView>(R.id.name)
            .apply {
                text = this@WithdrawActivity.title
            }
        // Must run before any getPresenter call below and in the refresh listener.
        registerPresenters(arrayOf(WithdrawPresenter()))
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            getPresenter(WithdrawPresenter::class.java).refreshWallet(false)
        }
        // Initial load; results come back through onLoadStart, onLoadSucc and onLoadEnd.
        getPresenter(WithdrawPresenter::class.java).refreshWallet(false)
        expandActivity(1)

        findViewById<RecyclerView>(R.id.recycler_view).let {
            it.adapter = adapter
            it.layoutManager = GridLayoutManager(this, 3)
            // Each tile gets 7dp on all four sides, so neighbours end up 14dp apart while the grid
            // edge keeps 7dp.
            val gap = DensityUtil.dp2px(this, 7f)
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.set(gap, gap, gap, gap)
                }
            })
        }

        // The interstitial is requested only for users who pass isWeChatLoggedIn; the isFinishing
        // check drops an ad that arrives after the page has started closing.
        if (LoginManager.isWeChatLoggedIn())
            PriviTroSdk.loadInterstitial(
                this,
                AppInitializer.getConfig().adConfig.interstitial,
                "withdraw",
                object : DoAdCreateListenerAdapter<IDoInterstitialAd>() {
                    override fun onAdCreateSucc(iDoInterstitialAd: IDoInterstitialAd) {
                        super.onAdCreateSucc(iDoInterstitialAd)
                        if (!isFinishing) {
                            iDoInterstitialAd.show(this@WithdrawActivity, findViewById(R.id.home_ad_container))
                        }
                    }
                }
            )
        findViewById<TextView>(R.id.report).setOnClickListener {
            val reportDialog = ReportDialog()
            reportDialog.show(supportFragmentManager)
        }
    }

    override fun onLoadEnd() {
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
    }

    override fun onLoadStart() {
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
    }

    override fun onLoadSucc(ret: WithdrawGoodsResponse) {
        // The server summary wins and the config tip is the fallback; if both are null, the
        // summery view keeps its previous text.
        val summery = ret.summary ?: ConfigManager.getConfig().expand?.withdrawPageTips
        summery?.let {
            findViewById<TextView>(R.id.summery).text = "($summery)"
        }
        findViewById<ConstraintLayout>(R.id.group).visibility = View.VISIBLE
        findViewById<WillDrawMyCoinView>(R.id.mycoin_view).setData(
            ret.coin,
            ret.walletInfo
        )
        retItems.clear()
        retItems.addAll(ret.goods)
        // Only type 0 items react to this listener; onShanhuPullSuc later replaces it with one
        // that also handles task tiles.
        adapter.setOnItemClickListener { _, _, position ->
            if (retItems[position].type == 0) {
                retItems.getOrNull(position)
                    ?.also { goodsItem ->
                        Analytics.getInstance().recordEvent(
                            "withdraw_create_item_click",
                            "int_status" to goodsItem.status,
                            "id" to goodsItem.id,
                            "name" to goodsItem.name,
                            "res" to goodsItem.resName
                        )
                        clickItem(goodsItem)
                    }
            }
        }
        adapter.setList(retItems)
        findViewById<TextView>(R.id.withdraw_history).setOnClickListener {
            Router.startWithDrawHistory(this)
        }
        findViewById<WillDrawMyCoinView>(R.id.mycoin_view).setOnClickListener {
            Router.startWithDrawHistory(this)
        }
        // Finds the highest-priced type 0 item that is already withdrawable (status 1), and on
        // ties keeps the first. Because the comparison starts at 0, a price must exceed 0 to
        // count. Example: prices 100, 300, 300, all with status 1, give maxPos 1. If nothing
        // qualifies, maxPos stays null and nothing happens.
        var maxPos: Int? = null
        var maxMoney = 0L
        var maxMoneyItem: WithdrawGoodsItem? = null
        retItems.forEachIndexed { index, withdrawGoodsItem ->
            if (withdrawGoodsItem.status == 1 && withdrawGoodsItem.type == 0 && withdrawGoodsItem.price > maxMoney) {
                maxPos = index
                maxMoney = withdrawGoodsItem.price
                maxMoneyItem = withdrawGoodsItem
            }
        }
        // The first load for a recently logged-in user opens that item straight away. Every other
        // case waits 1500 so the grid can lay out, then points a tip at the item's tile. The view
        // holder can be null if the tile is not laid out, and then no tip is shown.
        if (!firstGet || !LoginManager.isRecentlyLoggedIn())
            maxPos?.also {
                UiDispatcher.postDelayed(1500) {
                    findViewById<RecyclerView?>(R.id.recycler_view)?.findViewHolderForLayoutPosition(
                        it
                    )
                        ?.itemView?.apply {
                            Logger.log("kitt", "show pop $maxMoney")
                            showPopView(this, "点击立即提现")
                        }
                }
            }
        else
            maxMoneyItem?.also { clickItem(it) }
        firstGet = false

        // Task tiles are requested only when the response offers at least one and the ad SDK
        // reports itself enabled.
        ret.shanhuResult?.let {
            if (it.adCount >= 1 && PriviTroSdk.enable()) {
                getPresenter(WithdrawPresenter::class.java).pullShanhuTask(it)
            }
        }
    }

    override fun onShanhuClicked() {
        // With the ad-container layout no task dialog is opened, so there is none to dismiss.
        if (showAdContainer) {
            return
        }
        Logger.log("cherry", "提现页面 >>> onShanhuClicked,如果有弹窗，弹窗消失")
        dialog?.dismiss()
    }

    override fun onShanhuPullFail() {
        Logger.log("cherry", "提现页面 >>> onShanhuPullFail,如果有珊瑚任务，删除")
        // Drops every task tile and keeps the goods in their order.
        val newRetItems = retItems.filter {
            it.type == 0
        }
        retItems.clear()
        retItems.addAll(newRetItems)
        adapter.setList(retItems)
    }

    override fun onShanhuPullSuc(coralADs: List<CoralAD>, shanhu: ShanhuPullResult) {
        val newCorals = arrayListOf<CoralAD>()
        try {
            // Trims the list to maxAdCount only when that value is at least 1 and below the number
            // returned; 0 or a larger cap keeps all of them. Example: maxAdCount 2 with 5 ads
            // keeps the first 2. If an exception is caught, whatever newCorals already holds is
            // still shown.
            if (shanhu.maxAdCount in 1 until coralADs.size) {
                Logger.log("cherry", "赚钱珊瑚广告返回超出限制，截取")
                for (index in 0 until shanhu.maxAdCount) {
                    newCorals.add(coralADs[index])
                }
            } else {
                newCorals.addAll(coralADs)
            }
        } catch (e: Exception) {
            Analytics.getInstance().onThrowable(Throwable("shanhu list sublist exception ${e.message}"))
        }
        // Old task tiles are removed first, so repeated pulls such as the one after onShanhuReward
        // replace the tiles rather than stacking them.
        val newRetItems = retItems.filter {
            it.type == 0
        }
        retItems.clear()
        retItems.addAll(newRetItems)
        // Each kept ad becomes a new item appended after the goods, built with shanhu.coin and the
        // ad itself. Its label is the 1-based index when more than one ad is kept, or empty for a
        // single ad.
        newCorals.forEachIndexed { index, coralAD ->
            retItems.add(
                WithdrawGoodsItem(
                    0,
                    if (newCorals.size > 1) "${index + 1}" else "",
                    "",
                    "",
                    shanhu.coin,
                    0L,
                    0,
                    0,
                    arrayListOf(),
                    0,
                    0,
                    "",
                    1,
                    coralAD
                )
            )
        }
        adapter.setList(retItems)
        /**
         * 设置广告点击
         */
        adapter.setOnItemClickListener { _, _, position ->
            if (retItems[position].type == 0) {
                retItems.getOrNull(position)
                    ?.also { goodsItem ->
                        Analytics.getInstance().recordEvent(
                            "withdraw_create_item_click",
                            "int_status" to goodsItem.status,
                            "id" to goodsItem.id,
                            "name" to goodsItem.name,
                            "res" to goodsItem.resName
                        )
                        clickItem(goodsItem)
                    }
            } else {
                Logger.log("cherry", "提现页面 >>> 点击了珊瑚任务")
                if (!showAdContainer) {//如果不展示广告容器，弹窗
                    // Kept in the field so that onShanhuClicked can dismiss it.
                    dialog = ShanhuTaskDialog(retItems[position].adModel!!, shanhu.coin).apply {
                        show(supportFragmentManager)
                    }
                }
            }
        }
    }

    /**
     * After the reward toast, a CoinUpdateEvent is posted for other subscribers, and the task list
     * is pulled again. The tiles then come back through onShanhuPullSuc or onShanhuPullFail.
     */
    override fun onShanhuReward(shanhu: ShanhuPullResult) {
        Logger.log("cherry", "提现页面 >>> onShanhuReward,奖励用户")
        CoinToaster.showCoinDeferred("高额奖励", shanhu.coin.toLong(), "shanhu_download_task")
        EventBus.getDefault()
            .post(CoinUpdateEvent(15))
        getPresenter(WithdrawPresenter::class.java).pullShanhuTask(shanhu)
    }

    /**
     * A user who fails isWeChatLoggedIn only gets the login fragment. A withdrawable item (status
     * 1) asks for confirmation and then calls the presenter's withdraw; category 6 adds an HTML
     * note in red. Any other status shows the item's remarks, uses remarkTip or a default text for
     * the button, and the button calls goWithdraw with item.code.
     */
    private fun clickItem(item: WithdrawGoodsItem) {
        if (LoginManager.isWeChatLoggedIn()) {
            if (item.status == 1) {
                TipAdDialog(
                    "恭喜您满足提现要求", (if (item.category == 6)
                        Html.fromHtml("点击\"立即提现\"微信零钱秒到账<br/><font color=\"#ff0000\">该商品提现成功签到会重新记录哦</font>")
                    else "点击\"立即提现\"微信零钱秒到账"),
                    "立即提现",
                    {
                        getPresenter(WithdrawPresenter::class.java).withdraw(
                            this@WithdrawActivity,
                            item
                        )
                    },
                    {
                        Logger.log("kitt", "cancel  $item")
                    }).apply {
                    Logger.log("kitt", "show d  $item")
                    show(supportFragmentManager)
                }
            } else {
                TipAdDialog(
                    "仔细阅读条件哦~",
                    (item.remarks.takeIf { it.isNotEmpty() }?.let {
                        if (it.size > 1) {
                            StringBuilder().also {
                                item.remarks.forEachIndexed { index, s ->
                                    it.append(s)
                                    if (index != item.remarks.size - 1) {
                                        it.append("\n")
                                    }
                                }
                            }.toString()
                        } else {
                            it.get(0)
                        }
                    } ?: ""),
                    item.remarkTip?.takeIf { it.isNotEmpty() } ?: "朕知道了",
                    {
                        CoinHolder.instance.goWithdraw(item.code)
                        Logger.log("kitt", "go  ${item.code}")
                    },
                    {
                        Logger.log("kitt", "cancel  $item")
                    }).apply {
                    Logger.log("kitt", "show d2  $item")
                    show(supportFragmentManager)
                }
            }
        } else {
            LoginFragment().show(supportFragmentManager)
            Logger.log("kitt", "abort wechat")
        }

    }

    inner class MultiWithDrawAdapter :
        BaseMultiItemQuickAdapter<WithdrawGoodsItem, BaseViewHolder>() {

        /**
         * Read once when the adapter is created, so a login during the page's life does not change
         * how tiles are enabled.
         */
        private val isNewUser = LoginManager.isRecentlyLoggedIn()

        /**
         * View type 0 is a goods tile and type 1 a task tile; the task layout is chosen here,
         * once, from showAdContainer.
         */
        init {
            val shanhuLayout =
                if (showAdContainer) R.layout.coin__account_withdraw_shanhu_adcontainer_layout else R.layout.coin__account_withdraw_shanhu_layout
            addItemType(0, R.layout.coin__account_withdraw_item_layout)
            addItemType(1, shanhuLayout)
        }

        override fun convert(holder: BaseViewHolder, item: WithdrawGoodsItem) {
            when (holder.itemViewType) {
                0 -> {
                    holder.setText(R.id.title, item.name)
                    // The price is divided by 100 for display, so 150 shows as 1.5.
                    holder.setText(R.id.money, "${item.price/100f}")
                    // For recently logged-in users, a tile is enabled only when it is
                    // withdrawable. For others, it is enabled unless newUserFlag is exactly 1.
                    // Example: status 0 with a null newUserFlag is enabled for a returning user
                    // but disabled for a new one. The enabled state drives isSelected and the
                    // title background.
                    val isEnable =
                        if (isNewUser) item.status == 1 else (item.newUserFlag == null || item.newUserFlag != 1)
                    holder.itemView.isSelected = isEnable
                    holder.itemView.tag = item
                    if (!isEnable) {
                        holder.setBackgroundResource(
                            R.id.title,
                            R.drawable.coin__account_withdraw_item_title_disable_bg
                        )
                    } else {
                        holder.setBackgroundResource(
                            R.id.title,
                            R.drawable.coin__account_withdraw_item_title_bg
                        )
                    }
                }
                1 -> {
                    holder.setText(R.id.title, "限时任务${item.name}")
                    holder.setText(R.id.money, "+${item.reward}金币")
                    holder.itemView.isSelected = true
                    holder.itemView.tag = item
                    holder.setBackgroundResource(
                        R.id.title,
                        R.drawable.coin__account_withdraw_item_title_bg
                    )
                    // The ad model is attached to the tile's ADContainer only when the
                    // ad-container layout is in use.
                    if (showAdContainer) {
                        holder.getView<ADContainer>(R.id.root_view).setAdModel(item.adModel)
                    }
                }
            }
        }
    }


    override fun onWithDrawSucc(item: WithdrawGoodsItem) {
    }

    /**
     * Runs on every start, so returning to the page requests a fresh native ad for
     * banner_container.
     */
    override fun onStart() {
        super.onStart()
        PriviTroSdk.loadNative(
            this,
            AppInitializer.getConfig().adConfig.native,
            "luck",
            DimenUtils.getAdWidthDp(0),
            64,
            0,
            0,
            object : DoAdCreateListenerAdapter<IDoNativeAd>() {
                override fun onAdCreateSucc(t: IDoNativeAd) {
                    super.onAdCreateSucc(t)
                    val parentView = findViewById<FrameLayout>(R.id.banner_container)

                    if (parentView != null) {
                        // If the ad cannot be shown, the banner area is hidden; an impression
                        // makes it visible again and closing hides it.
                        if (!t.show(this@WithdrawActivity, parentView)) {
                            parentView.visibility = View.GONE
                        }
                    }
                }

                override fun onAdCreateFailed(errCode: Int, extraInfo: Any?) {
                    super.onAdCreateFailed(errCode, extraInfo)
                }


                override fun onAdClosed() {
                    super.onAdClosed()
                    val parentView = findViewById<FrameLayout>(R.id.banner_container)

                    if (parentView != null) {
                        parentView.visibility = View.GONE
                    }
                }

                override fun onAdImpressed() {
                    super.onAdImpressed()
                    val parentView = findViewById<FrameLayout>(R.id.banner_container)

                    if (parentView != null) {
                        parentView.visibility = View.VISIBLE
                    }
                }
            })
    }


    //----------提示框
    private val tipView by lazy {
        // Created on first use with the application context and a 25dp value, then reused for
        // every tip.
        TipView(
            AppProxy.getApp(),
            DensityUtil.dp2px(AppProxy.getApp(), 25f)
        )
    }

    /**
     * Shows the shared tip anchored to the given view, with a duration argument of 5000.
     */
    fun showPopView(anchor: View, text: String) {
        tipView.show(this, anchor, text, 5000)
    }
}
