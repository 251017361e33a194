/*
 * Shows a withdrawal screen that asks WithdrawPresenter for wallet and goods data, fills a
 * three-column grid from the result, and sends taps either to a withdraw confirmation or to a
 * conditions dialog. The activity is the presenter's WithdrawView, so the presenter drives it
 * through callbacks: onLoadStart and onLoadEnd toggle the refresh spinner, onLoadSucc rebuilds the
 * list and may open or point at the priciest withdrawable item, and the onShanhu callbacks feed a
 * task ad into the coin header. State shared across callbacks includes retItems (backing both grid
 * and click lookup), firstGet, showAdContainer and dialog.
 */
package com.lanrenor.lib_coin.account.withdraw

import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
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
import com.lanrenor.lib_coin.account.withdraw.history.WithdrawHistoryActivity
import com.lanrenor.lib_coin.core.components.TipsDialog
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity
import com.lanrenor.lib_coin.dialog.NewWithDrawDescDialog
import com.lanrenor.lib_coin.sub_adhelper.TipAdDialog
import com.lanrenor.lib_coin.widget.WillDrawMyCoinNewView
import com.tz.sdk.coral.ad.CoralAD
import app.ads.AppInitializer
import app.ads.CoinHolder
import app.ads.LoginManager
import app.analytics.impl.Analytics
import ad.util.Logger
import app.coin.config.ConfigManager
import app.coin.config.UiDispatcher
import app.coin.event.CoinUpdateEvent
import app.coin.core.common.router.Router
import app.coin.ui.CoinToaster
import app.coin.ui.ArrowTipsView as TipView
import app.coin.utils.DensityUtil
import app.coin.withdraw.ShanhuPullResult
import app.coin.withdraw.WithdrawGoodsItem
import app.coin.withdraw.WithdrawGoodsResponse
import app.coin.withdraw.WithdrawPresenter
import app.coin.withdraw.WithdrawView
import org.greenrobot.eventbus.EventBus

class NewWithdrawActivity : AbsMvpActivity(R.layout.coin__account_activity_withdraw_new), WithdrawView {

    lateinit var adapter: MultiWithDrawAdapter
    /**
     * Backing list for the grid; onLoadSucc clears and refills it before handing it to the
     * adapter, and the click listener indexes it by adapter position, so both must keep the same
     * order.
     */
    private val retItems: ArrayList<WithdrawGoodsItem> by lazy {
        ArrayList<WithdrawGoodsItem>()
    }

    /**
     * Created on the first showPopView call, with the application context and a 25dp size, then
     * reused for every later tip.
     */
    private val tipView: TipView by lazy {
        TipView(
            AppProxy.getApp(),
            DensityUtil.dp2px(AppProxy.getApp(), 25f)
        )
    }

    /**
     * Last task dialog opened from the coin header; onShanhuClicked dismisses it unless
     * showAdContainer is set.
     */
    var dialog: ShanhuTaskDialog? = null

    /**
     * Without a WeChat login, only the login sheet is shown. Status 1 opens a confirmation whose
     * button requests permissions and then asks the presenter to withdraw; category 6 adds a red
     * second line. Any other status opens a conditions dialog built from the item's remarks, whose
     * button passes the item's code to CoinHolder.goWithdraw.
     */
    private fun clickItem(it: WithdrawGoodsItem) {
        if (!LoginManager.isWeChatLoggedIn()) {
            val f = LoginFragment()
            f.show(supportFragmentManager)
            Logger.debug("kitt", "abort wechat")
            return
        }

        if (it.status == 1) {
            var str: CharSequence = ""
            if (it.category == 6) {
                str = Html.fromHtml("点击\"立即提现\"微信零钱秒到账<br/>" +
                        "<font color=\"#ff0000\">该商品提现成功签到会重新记录哦</font>")
            } else {
                str = "点击\"立即提现\"微信零钱秒到账"
            }
            val dialog = TipAdDialog("恭喜您满足提现要求", str, "立即提现", {
                getPermission(
                    arrayOf(
                        Manifest.permission_group.STORAGE,
                        Manifest.permission_group.PHONE
                    ),
                    {
                        // Runs only once the permission request succeeds; a refusal goes to
                        // refuseAntContinue instead.
                        getPresenter(WithdrawPresenter::class.java).withdraw(this@NewWithdrawActivity, it)
                    },
                    this::refuseAntContinue
                )
            }, {
                Logger.debug("kitt", "cancel  $it")
            })
            Logger.debug("kitt", "show d  $it")
            dialog.show(supportFragmentManager)

        } else {
            val sb = StringBuilder()
            val content: String
            // Remarks are joined with newlines and no trailing one, so ["a", "b", "c"] becomes
            // "a\nb\nc"; a single remark is used as is, and an empty list gives empty content.
            if (it.remarks.size >= 1) {
                if (it.remarks.size > 1) {
                    for (i in 0 until it.remarks.size) {
                        sb.append(
                            it.remarks.get(i)
                        )
                        if (i != it.remarks.size - 1) {
                            sb.append(
                                "\n"
                            )
                        }
                    }
                    content = sb.toString()
                } else content = it.remarks.get(0)
            } else {
                content = ""
            }
            val cat = it.remarkTip
            val finalcat: String
            // A null or empty remarkTip falls back to the fixed default button label.
            finalcat = if (cat.isNullOrEmpty()) "朕知道了" else it.remarkTip
            val dialog = TipAdDialog("仔细阅读条件哦~", content, finalcat, {
                CoinHolder.instance.goWithdraw(it.code)
                Logger.debug("kitt", "go  ${it.code}")
            }, {
                Logger.debug("kitt", "cancel  $it")
            })
            Logger.debug("kitt", "show d2  $it")
            dialog.show(supportFragmentManager)
        }
    }

    /**
     * Counts refusals for the life of this activity and is never reset.
     */
    var permisitonCount = 0;

    /**
     * While fewer than three refusals have been counted, each one bumps the count, shows a retry
     * dialog and records step 4; from the fourth refusal on, a dialog pointing to system settings
     * is shown with step 5, but only when the config's f_p is not false, so a null value still
     * shows it.
     */
    fun refuseAntContinue() {
        if (permisitonCount < 3) {
            permisitonCount++;
            TipsDialog.BUILDER().run {
                setTitle("请赋予提现功能的必要权限")
                setContent(getString(R.string.withdraw_refuse_tips))
                setShowClose(false)
                setOkText("重试")
                setOkListener { t, f -> false }
                build(this@NewWithdrawActivity).show()
            }
            Analytics.get().recordEvent("analytics_launch_step", "steps" to 4)
        } else {
            if (ConfigManager.getConfig().f_p != false) {
                Analytics.get().recordEvent("analytics_launch_step", "steps" to 5)
                TipsDialog.BUILDER().run {
                    setTitle("无法申请权限")
                    setContent("请进入系统设置->权限管理，赋予电话和存储卡权限")
                    setShowClose(false)
                    setOkText("朕知道了")
                    setOkListener { t, f -> false }
                    build(this@NewWithdrawActivity).show()
                }
            }
        }
    }

    /**
     * Anchors the shared arrow tip at the given view with the given text.
     */
    fun showPopView(it: View, txt: String) {
        tipView.show(this, it, txt, 5000)
    }


    /**
     * Decided once in onCreate and stays false unless randomShowAdContainer is configured.
     */
    var showAdContainer = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        findViewById<ImageView>(R.id.pic_view).setOnClickListener {
            finish()
        }
        var dService = ConfigManager.getConfig().expand
        if (dService?.randomShowAdContainer != null) {
            // randomValue falls in 0 to 99, so a withDrawRandomShowAC of 30 sets the flag on about
            // 30% of opens; a missing percentage counts as 0 and never sets it.
            var randomValue = (100 * Math.random()).toInt()
            Logger.debug("cherry", "randomValue ${randomValue} config ${ConfigManager.getConfig().expand?.withDrawRandomShowAC ?: 0}")
            showAdContainer =
                randomValue < (ConfigManager.getConfig().expand?.withDrawRandomShowAC ?: 0)
        }

        adapter = MultiWithDrawAdapter()

        findViewById<TextView>(R.id.name).text = getTitle()
        // Must precede every getPresenter call below, which look the presenter up by class.
        registerPresenters(arrayOf(WithdrawPresenter()))

        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            getPresenter(WithdrawPresenter::class.java).refreshWallet(false)
        }
        // Initial load; pull-to-refresh repeats the same call.
        getPresenter(WithdrawPresenter::class.java).refreshWallet(false)

        expandActivity(1)

        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(this, 3)
        val gap: Int = DensityUtil.dp2px(this, 7f)
        // Adds 7dp on every side of each cell, so neighbouring cells sit 14dp apart and edge cells
        // 7dp from the list edge.
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.set(gap, gap, gap, gap);
            }
        })
        // The interstitial loads only for WeChat-logged-in users, and because it arrives
        // asynchronously it is shown only if the activity is not already finishing.
        if (LoginManager.isWeChatLoggedIn()) {
            PriviTroSdk.loadInterstitial(this,
                AppInitializer.getConfig().adConfig.interstitial, "withdraw",
                object : DoAdCreateListenerAdapter<IDoInterstitialAd>() {
                    override fun onAdCreateSucc(iDoInterstitialAd: IDoInterstitialAd) {
                        super.onAdCreateSucc(iDoInterstitialAd)
                        if (!isFinishing) {
                            iDoInterstitialAd.show(this@NewWithdrawActivity, findViewById<ViewGroup>(R.id.home_ad_container))
                        }
                    }
                })
        }
        findViewById<TextView>(R.id.report).setOnClickListener {
            val f = ReportDialog()
            f.show(supportFragmentManager)
        }
        findViewById<ImageView>(R.id.desc).setOnClickListener {
            val f = NewWithDrawDescDialog()
            // The description dialog's report action opens the same ReportDialog as the report
            // text.
            f.setReport {
                val f = ReportDialog()
                f.show(supportFragmentManager)
            }
            f.show(supportFragmentManager)
        }
    }

    override fun onLoadEnd() {
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
    }

    override fun onLoadStart() {
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
    }

    override fun onWithDrawSucc(item: WithdrawGoodsItem) {
    }

    var firstGet = true
    /**
     * Header text uses the response summary, else the configured page tip; when both are null the
     * view is left unchanged. The grid group is made visible and the coin header filled from
     * walletInfo.
     */
    override fun onLoadSucc(ret: WithdrawGoodsResponse) {
        val summary = ret.summary ?: ConfigManager.getConfig().expand?.withdrawPageTips
        if (summary != null) {
            findViewById<TextView>(R.id.summery).text = "(" + summary + ")"
        }

        findViewById<ConstraintLayout>(R.id.group).visibility = View.VISIBLE

        findViewById<WillDrawMyCoinNewView>(R.id.mycoin_view).setData(ret.walletInfo)

        retItems.clear()
        retItems.addAll(ret.goods)
        // Replaced on every load; getOrNull makes a position outside retItems a no-op instead of a
        // crash.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = retItems.getOrNull(position)
            if (item != null) {
                Analytics.get().recordEvent(
                    "withdraw_create_item_click",
                    "int_status" to item.status,
                    "id" to item.id,
                    "name" to item.name,
                    "res" to item.resName
                )
                clickItem(item)
            }
        }
        adapter.setList(retItems)

        findViewById<TextView>(R.id.withdraw_history).setOnClickListener {
            Router.launch(
                this@NewWithdrawActivity, Intent(
                    this@NewWithdrawActivity,
                    WithdrawHistoryActivity::class.java
                )
            )
        }
        findViewById<WillDrawMyCoinNewView>(R.id.mycoin_view).setOnClickListener {
            Router.launch(
                this@NewWithdrawActivity, Intent(
                    this@NewWithdrawActivity,
                    WithdrawHistoryActivity::class.java
                )
            )
        }

        // 多个可以提现时，取金额最大的一项
        var maxPrice = 0L
        // Stays null when no item has status 1, which disables both the auto-open and the tip
        // below.
        var maxIndex: Int? = null
        var maxItem: WithdrawGoodsItem? = null
        // Keeps the first status-1 item with a strictly greater price, starting from 0: for prices
        // 100 (status 1), 500 (status 0), 300 (status 1), 300 (status 1) it picks index 2 with
        // 300; an item priced 0 is never chosen.
        for (it in retItems.withIndex()) {
            if (it.value.status == 1 && it.value.price > maxPrice) {
                maxIndex = it.index
                maxPrice = it.value.price
                maxItem = it.value
            }
        }

        // On the first load for a recently logged-in user, the chosen item is opened directly.
        // Otherwise a tip is shown after 1500 on the row at maxIndex; if that row has no laid-out
        // view holder by then, nothing is shown.
        if (firstGet && LoginManager.isRecentlyLoggedIn()) {
            //仅仅新用户直接弹窗
            maxItem?.apply {
                clickItem(this)
            }
        } else {
            maxIndex?.apply {
                //有可以提现的了 弹tip
                UiDispatcher.postDelayed(1500) {
                    findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForLayoutPosition(
                        this
                    )?.itemView?.also { p ->
                        Logger.debug("kitt", "show pop $maxPrice")
                        showPopView(p, "点击立即提现")
                    }
                }
            }
        }
        // Cleared after the first success, so later refreshes never auto-open an item.
        firstGet = false

        val shanhu = ret.shanhuResult
        // A task pull is requested only when at least one ad is allowed and the ad SDK is enabled;
        // its result returns through onShanhuPullSuc or onShanhuPullFail.
        if (shanhu != null && shanhu.adCount >= 1 && PriviTroSdk.enable()) {
            getPresenter(WithdrawPresenter::class.java).pullShanhuTask(shanhu)
        }
    }

    override fun onStart() {
        super.onStart()
        // Reloaded on every onStart; the banner container is hidden when show returns false or the
        // ad closes, and made visible on impression.
        PriviTroSdk.loadNative(
            this, AppInitializer.getConfig().adConfig.native, "luck",
            DimenUtils.getAdWidthDp(0),
            64, 0, 0, object : DoAdCreateListenerAdapter<IDoNativeAd>() {
                override fun onAdCreateSucc(t: IDoNativeAd) {
                    super.onAdCreateSucc(t)
                    val ad = findViewById<FrameLayout>(R.id.banner_container)
                    if (ad != null) {
                        if (!t.show(this@NewWithdrawActivity, ad)) {
                            ad.visibility = View.GONE
                        }
                    }
                }

                override fun onAdImpressed() {
                    super.onAdImpressed()
                    val ad = findViewById<FrameLayout>(R.id.banner_container)
                    if (ad != null) {
                        ad.visibility = View.VISIBLE
                    }
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    val ad = findViewById<FrameLayout>(R.id.banner_container)
                    if (ad != null) {
                        ad.visibility = View.GONE
                    }
                }
            })
    }

    /**
     * When showAdContainer is set, any open task dialog is left in place.
     */
    override fun onShanhuClicked() {
        if (showAdContainer) {
            return
        }
        Logger.debug("cherry", "提现页面 >>> onShanhuClicked,如果有弹窗，弹窗消失")
        dialog?.dismiss()
    }

    override fun onShanhuPullSuc(coralADs: List<CoralAD>, shanhu: ShanhuPullResult) {
        val adList: MutableList<CoralAD> = mutableListOf()
        try {
            // A positive maxAdCount below the list size trims to the first maxAdCount ads, so 5
            // ads with a cap of 3 keep the first 3; a cap of 0 or less keeps all. An exception is
            // reported to analytics and leaves whatever was copied so far.
            if (shanhu.maxAdCount > 0 && coralADs.size > shanhu.maxAdCount) {
                Logger.debug("cherry", "赚钱珊瑚广告返回超出限制，截取")
                for (i in 0 until shanhu.maxAdCount) {
                    adList.add(coralADs[i])
                }
            } else {
                adList.addAll(coralADs)
            }

        } catch (e: Exception) {
            Analytics.get().onThrowable(Throwable("shanhu list sublist exception ${e.message}"))
        }
        // Only the first ad is handed to the header; its callback opens a task dialog and stores
        // it in dialog so onShanhuClicked can dismiss it.
        findViewById<WillDrawMyCoinNewView>(R.id.mycoin_view).setShanhuData(adList[0], shanhu.coin, showAdContainer) {
            dialog = ShanhuTaskDialog(it, shanhu.coin)
            dialog?.show(supportFragmentManager)
        }
    }

    override fun onShanhuPullFail() {
        Logger.debug("cherry", "提现页面 >>> onShanhuPullFail,如果有珊瑚任务，删除")
    }

    /**
     * Shows the coin toast, posts CoinUpdateEvent(15) for other listeners, then pulls the next
     * task with the same result.
     */
    override fun onShanhuReward(shanhu: ShanhuPullResult) {
        Logger.debug("cherry", "提现页面 >>> onShanhuReward,奖励用户")
        CoinToaster.showCoin("高额奖励", shanhu.coin.toLong(), "shanhu_download_task")
        EventBus.getDefault().post(CoinUpdateEvent(15))
        getPresenter(WithdrawPresenter::class.java).pullShanhuTask(shanhu)
    }

    /**
     * Inner so it shares the activity's context; isNewUser is read once when the adapter is built
     * in onCreate and not updated by later logins.
     */
    inner class MultiWithDrawAdapter() :
        BaseQuickAdapter<WithdrawGoodsItem, BaseViewHolder>(R.layout.coin__account_withdraw_item_layout) {
        val isNewUser = LoginManager.isRecentlyLoggedIn()
        override fun convert(holder: BaseViewHolder, item: WithdrawGoodsItem) {
            holder.setText(R.id.title, item.name)
            // Prices are in hundredths, so 150 shows as 1.5元.
            holder.setText(R.id.money, "${item.price / 100.0F}元")
            holder.setText(R.id.coin, "${item.coin}金币")

            // For recently logged-in users an item is available only with status 1; for others it
            // is available whenever newUserFlag is not 1, whatever its status. The result sets the
            // selected state and the title background, and the item is kept in the row's tag.
            val isAvailable: Boolean
            if (isNewUser) {
                isAvailable = item.status == 1
            } else {
                isAvailable = item.newUserFlag != 1
            }
            holder.itemView.isSelected = isAvailable
            holder.itemView.tag = item
            if (!isAvailable) {
                holder.setBackgroundResource(
                    R.id.title,
                    R.drawable.coin__withdraw_good_item_us_top_right
                )
            } else {
                holder.setBackgroundResource(R.id.title, R.drawable.coin__withdraw_good_item_top_right)
            }

        }

    }
}
