/*
 * Drives the account tab. AccountPresenter loads home, treasure-box, floating-coin, shanhu and
 * withdraw-banner data, and calls the CoinAccount.AccountView methods here, which fill the views
 * and hide blocks that have no data. Sign-in, doubled rewards, calendar reminders, tasks and ad
 * placements (native banner, float icon, reward ads) are wired from those callbacks back into
 * presenter calls. Two scroll listeners swap between an expanded and a fixed header by tracking
 * the coin banner, whose size and edges are re-measured after each load. The presenters must be
 * registered in onViewCreated before any getPresenter call, and the login listener added there is
 * removed in onDestroyView.
 */
package com.lanrenor.lib_coin.account

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.dhcw.sdk.BDAdvanceFloatIconAd
import com.dhcw.sdk.BDAdvanceFloatIconListener
import com.privitro.sdk.PriviTroSdk
import com.privitro.sdk.IDoRewardAd
import com.privitro.utils.DimenUtils
import com.rallebex.lib.app_proxy.app.AppProxy
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.account.withdraw.NewWithdrawActivity
import com.lanrenor.lib_coin.account.withdraw.history.WithdrawHistoryActivity
import com.lanrenor.lib_coin.core.components.GuideShowActivity
import com.lanrenor.lib_coin.dialog.CoinTipsDialog
import com.lanrenor.lib_coin.dialog.DaySignDialog
import com.lanrenor.lib_coin.dialogscene.DialogSceneAdActivity
import com.lanrenor.lib_coin.sub_adhelper.CoinAdDialog
import com.lanrenor.lib_coin.sub_adhelper.TipNoAdDialog
import com.lanrenor.lib_coin.tab.TabChildFragment
import com.lanrenor.lib_coin.widget.DaySignView
import com.lanrenor.lib_coin.widget.FloatingCoinViewGroup
import com.lanrenor.lib_coin.widget.MarqueeRecyclerView
import com.lanrenor.lib_coin.widget.MyCoinNewBannerView
import com.lanrenor.lib_coin.widget.ShanhuCardGroupView
import com.lanrenor.lib_coin.widget.TaskGroup
import com.lanrenor.lib_coin.widget.TreasureBox
import com.tz.sdk.coral.ad.CoralAD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.ads.AppInitializer
import app.ads.CoinHolder
import app.ads.LoginManager
import lib.coin.core.account.AccountPresenter
import lib.coin.core.account.CoinAccount
import lib.coin.core.account.SignRemindHelper
import app.coin.event.CoinUpdateEvent
import app.coin.config.ConfigManager
import app.coin.exec.Executors
import lib.coin.core.base.tools.CalendarReminder
import app.coin.utils.DensityUtil
import app.coin.utils.TimeFormatter
import app.coin.utils.DensityUtil as DimensionUtil
import app.coin.core.common.router.Router
import ad.scene.RewardAdPresenter
import ad.scene.RewardListener
import ad.scene.RewardResult
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper
import app.coin.ui.CoinToaster
import lib.coin.core.withdraw.AutoWithdrawState
import app.analytics.impl.Analytics
import ad.util.Logger
import core.platform.base.util.storage.KeyValueStoreProvider
import app.coin.utils.ToastUtil as ToastHelper
import org.greenrobot.eventbus.EventBus

class TabAccountNewFragment :
        TabChildFragment(R.layout.coin__account_new_fragment_account), CoinAccount.AccountView,
        RewardListener, LoginManager.LoginListener {
    /**
     * These start at 7dp and 10dp from the application context because field initializers run
     * before the fragment is attached. onViewCreated replaces them with the dimension resources.
     */
    private var marHorizontal = DimensionUtil.dpToPx(AppProxy.getApp(), 7f).toInt()
    private var marVertical = DimensionUtil.dpToPx(AppProxy.getApp(), 7f).toInt()
    private var cardCornerRadius = DimensionUtil.intDpToPx(AppProxy.getApp(), 10)
    /**
     * Stays at 4dp and is the elevation given to each task card and shanhu card on Lollipop and
     * later.
     */
    private val cardElevation = DimensionUtil.intDpToPx(AppProxy.getApp(), 4)

    /**
     * Set when a task link is opened through CoinHolder. The next onResume then reloads the
     * account and clears it.
     */
    private var toOther: Boolean = false


    // 变现猫入口是否正在展示
    private var bxCatIsShowing = false

    /**
     * The reward, login, logout, config, reward-close and load-end callbacks are required by the
     * implemented interfaces and do nothing here.
     */
    override fun onReward() {}

    override fun onLogin(createTime: Long, newUser: Boolean, register: Boolean) {}

    override fun onLogout(time: Long) {}

    /**
     * Binding or unbinding WeChat changes the name, the avatar and whether they can be tapped, so
     * the header is redrawn and the account data reloaded.
     */
    override fun onBindWeChat(time: Long) {
        updateUser()
        getPresenter(AccountPresenter::class.java).refresh()
    }

    override fun onUnBindWeChat(time: Long) {
        updateUser()
        getPresenter(AccountPresenter::class.java).refresh()
    }

    override fun onConfigGet(groups: List<ConfigManager.TipGroup>) {}

    override fun onRewardClose(dismiss: Boolean) {}

    override fun onLoadEnd() {}

    fun onLoadStart() {}

    /**
     * Height, top and bottom of the coin banner relative to its parent, read in a post after
     * layout. They stay 0 until the first post runs. The scroll listener fades the headers with
     * top and height, and the touch listener snaps to bottom.
     */
    var myCoinHeight = 0
    var myCoinTop = 0
    var myCoinBottom = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dimension resources replace the initializer defaults now that the fragment is
        // attached.
        marHorizontal =
                resources.getDimensionPixelSize(R.dimen.account_card_horizontal_margin)
        marVertical = resources.getDimensionPixelSize(R.dimen.account_card_vertical_margin)
        cardCornerRadius = resources.getDimension(R.dimen.account_card_corner_radius)
        // Both toolbars are sized to the status bar height so the header content starts below the
        // status bar.
        view.findViewById<View>(R.id.toolbar).apply {
            val params = layoutParams
            params.height = DensityUtil.statusBarHeight(this@TabAccountNewFragment.context)
            layoutParams = params
        }
        view.findViewById<View>(R.id.toolbar_fixed).apply {
            val params = layoutParams
            params.height = DensityUtil.statusBarHeight(this@TabAccountNewFragment.context)
            layoutParams = params
        }

        view.findViewById<ImageView>(R.id.expand_settings).setOnClickListener(
                ExpandSettingsClickListener)
        view.findViewById<ImageView>(R.id.fixed_settings).setOnClickListener(
                FixedSettingsClickListener)

        // The presenters must be registered before the getPresenter calls below and in every later
        // callback.
        registerPresenters(AccountPresenter(), RewardAdPresenter())
        getPresenter(AccountPresenter::class.java).loadHome()

        // data init
        view.findViewById<MyCoinNewBannerView>(R.id.mycoin_view)?.let {
            // Measuring is posted so it runs after the banner has been laid out; before that,
            // measuredHeight, top and bottom are 0.
            it.post {
                myCoinHeight = view.findViewById<MyCoinNewBannerView>(R.id.mycoin_view)?.measuredHeight ?: 0
                myCoinTop = view.findViewById<MyCoinNewBannerView>(R.id.mycoin_view)?.top ?: 0
                myCoinBottom = view.findViewById<MyCoinNewBannerView>(R.id.mycoin_view)?.bottom ?: 0
            }
        }
        // requireView() is safe to call here because onViewCreated already has the view.
        updateUser()

        // On finger lift, if both headers are mid-fade (neither alpha is 1), the scroll snaps to
        // the more opaque header over 600 ms. It goes to the banner bottom when the fixed head is
        // more opaque, otherwise back to the top. Example: expand alpha 0.4 and fixed alpha 0.6
        // scrolls to myCoinBottom.
        view.findViewById<NestedScrollView>(R.id.scroll_view).setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (view.findViewById<View>(R.id.include_expand_head).alpha != 1.0f
                        && view.findViewById<View>(R.id.fixed_head).alpha != 1.0f) {
                    if (view.findViewById<View>(R.id.include_expand_head).alpha < view.findViewById<View>(
                                    R.id.fixed_head).alpha) {
                        // The smooth scroll is posted so it starts after the scroll view has
                        // finished handling this ACTION_UP.
                        view.findViewById<NestedScrollView>(R.id.scroll_view).post {
                            view.findViewById<NestedScrollView>(R.id.scroll_view).smoothScrollTo(0,
                                    myCoinBottom, 600)
                        }
                    } else {
                        view.findViewById<NestedScrollView>(R.id.scroll_view).post {
                            view.findViewById<NestedScrollView>(R.id.scroll_view).smoothScrollTo(0, 0,
                                    600)
                        }
                    }
                }
            }
            // Returning false leaves the event to NestedScrollView, so normal dragging and
            // flinging still happen.
            false
        }

        // The header is chosen from whether the coin banner and its head lie inside the window at
        // the current scrollY.
        view.findViewById<NestedScrollView>(R.id.scroll_view).setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX,
                                                          oldScrollY ->
                    val isMyCoinViewVisible = DensityUtil.isViewInWindow(activity!!,
                            view.findViewById<MyCoinNewBannerView>(R.id.mycoin_view), scrollY)
                    val isMyCoinViewHeadVisible = DensityUtil.isViewInWindow(activity!!,
                            view.findViewById<View>(R.id.mycoin_view_head), scrollY)
                    // While the banner head is visible, only the expanded header shows, fully
                    // opaque. Once the banner is scrolled out, only the fixed header shows, fully
                    // opaque.
                    if (isMyCoinViewVisible) {
                        if (isMyCoinViewHeadVisible) {
                            view.findViewById<View>(R.id.fixed_head).visibility = View.GONE
                            view.findViewById<View>(R.id.include_expand_head).apply {
                                visibility = View.VISIBLE
                                alpha = 1.0f
                            }
                        }
                    } else {
                        view.findViewById<View>(R.id.fixed_head).apply {
                            visibility = View.VISIBLE
                            alpha = 1.0f
                        }
                        view.findViewById<View>(R.id.include_expand_head).visibility = View.GONE
                    }
                    // When the banner is visible but its head is not, the expanded header fades as
                    // scrollY moves through the banner, and the fixed header appears once the
                    // ratio passes 0.3. Example: top 100, height 400 and scrollY 300 give 0.5, so
                    // both heads get alpha 0.5 and the fixed head is shown. At scrollY 200 the
                    // ratio is 0.25, and the fixed head is left unchanged.
                    if (isMyCoinViewVisible && !isMyCoinViewHeadVisible) {
                        val alphaValue = (scrollY - myCoinTop) / myCoinHeight.toFloat()
                        view.findViewById<View>(R.id.include_expand_head).alpha = 1 - alphaValue
                        if (alphaValue > 0.3) {
                            view.findViewById<View>(R.id.fixed_head).alpha = alphaValue
                            view.findViewById<View>(R.id.fixed_head).visibility = View.VISIBLE

                        }
                    }
                })

        view.findViewById<TextView>(R.id.tv_coin).setOnClickListener {
            Router.startActivity<WithdrawHistoryActivity>(this@TabAccountNewFragment)
        }

        view.findViewById<ImageView>(R.id.pic_view).setOnClickListener(
                PicViewClickListener)
        view.findViewById<TextView>(R.id.name).setOnClickListener(
                NameClickListener)
        view.findViewById<TextView>(R.id.tv_desc).setOnClickListener {

            CoinTipsDialog().show(childFragmentManager)
        }
        // Paired with removeListener in onDestroyView, so WeChat bind callbacks stop once the view
        // is gone.
        LoginManager.addListener(this)
        // Runs after the listener is registered, so a bind that happens during the load is still
        // seen.
        getPresenter(AccountPresenter::class.java).loadAccount()

    }


    /**
     * Rebuilds the header from login state. When logged in, it shows the nickname (empty if
     * missing) and the avatar; when logged out, it shows the login prompt. The name and avatar are
     * enabled only while logged out, and the avatar's listener starts login.
     */
    private fun updateUser() {

        val name = if (LoginManager.isWeChatLoggedIn()) LoginManager.getUserInfo()?.nickname ?: "" else "点击登录"
        requireView().findViewById<TextView>(R.id.name).text = name
        requireView().findViewById<TextView>(R.id.name).isEnabled = !LoginManager.isWeChatLoggedIn()

        requireView().findViewById<ImageView>(R.id.pic_view).isEnabled = !LoginManager.isWeChatLoggedIn()

        // The URL is empty when logged out or when no avatar is set. The placeholder, error and
        // fallback all use the default avatar, so any of those cases shows it.
        val avatarUrl = if (LoginManager.isWeChatLoggedIn()) LoginManager.getUserInfo()?.avatar ?: "" else ""

        Glide.with(this)
                .load(avatarUrl)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(R.mipmap.coin__default_avatar)
                .error(R.mipmap.coin__default_avatar)
                .fallback(R.mipmap.coin__default_avatar)
                .into(requireView().findViewById<ImageView>(R.id.pic_view))
    }

    /**
     * Status 1 signs in and status 2 requests the doubled sign reward; any other status does
     * nothing. Both DaySignView click callbacks route here.
     */
    override fun signByStatus(status: Int) {
        when (status) {
            1 -> {
                getPresenter(AccountPresenter::class.java).signIn(activity, true)
            }

            2 -> {
                signDouble()
            }
        }
    }

    /**
     * Does nothing while the fragment has no activity.
     */
    private fun signDouble() {
        activity?.let {
            getPresenter(AccountPresenter::class.java).requestSignDouble(it)
        }
    }

    /**
     * New users with newer_auto_withdraw set to 1 who have not yet withdrawn get no sign reminder.
     * Everyone else goes on to showSignRemindDialog.
     */
    private fun dealDialog(ret: CoinAccount.HomeData) {
        if (LoginManager.isNewUser() && ConfigManager.getConfig().newer_auto_withdraw == 1L && !AutoWithdrawState.hasWithdrawn()) {
            Logger.log("coin_page", "用户是新用户，且自动提现，不要展示签到弹窗")
            return
        }
        showSignRemindDialog(ret)
    }

    private fun showSignRemindDialog(ret: CoinAccount.HomeData) {
        activity?.let {
            SignRemindHelper.show(ret.signRemind, it)
        }
    }

    /**
     * A presenter-driven reminder; show == false is ignored.
     */
    override fun onSignRemindDialogEvent(show: Boolean, ret: CoinAccount.HomeData) {
        if (show) {
            showSignRemindDialog(ret)
        }
    }

    /**
     * Fills the screen from one home load in this order: shanhu, the bxm float icon, the coin
     * banner, the sign reminder dialog, the sign strip and the task cards.
     */
    override fun onLoadSucc(ret: CoinAccount.HomeData) {
        // A missing shanhu block in the response skips the shanhu handling.
        val shanhu = ret.shanhu
        // A count below 1 or a disabled ad SDK also skips handleShanhu.
        if (shanhu != null && shanhu.count >= 1 && PriviTroSdk.enable()) {
            getPresenter(AccountPresenter::class.java).handleShanhu(shanhu)
        }
        // region bxm
        val userRegisterDays = ret.adInfo?.count ?: 0
        // The register-day threshold defaults to 30 when the setting is absent. Example:
        // adInfo.count 12 with no setting gives 12 >= 30, which is false, so the bxm container is
        // hidden.
        val userRegisterDaysConfig =
                ConfigManager.getConfig().expand?.bxmUserRegisterDaysConfig
                        ?: 30
        val userRegisterDaysValid = userRegisterDays >= userRegisterDaysConfig
        // A null adInfo counts as disabled; all four conditions must hold to show bxm.
        if (ret.adInfo?.enabled?.let { it >= 1 } == true && PriviTroSdk.enable() && userRegisterDaysValid && AppInitializer.getConfig().bxmAppId.isNotEmpty()) {
            val bxmAdContainer = requireView().findViewById<FrameLayout>(R.id.bxm_adContainer)
            if (bxmAdContainer != null && bxmAdContainer.visibility == View.GONE || !bxCatIsShowing) {
                //显示bxm
                bxmAdContainer?.visibility = View.VISIBLE
                initBxmService()
            }
        } else {
            Logger.log("coin_page", "bxm close")

            //关闭bxm
            val bxmAdContainer = requireView().findViewById<FrameLayout>(R.id.bxm_adContainer)
            // Hides the container; an icon already loaded inside it is not released here.
            bxmAdContainer?.visibility = View.GONE
        }

        // endregion

        requireView().findViewById<ConstraintLayout>(R.id.group).visibility = View.VISIBLE
        // mycoin
        requireView().findViewById<MyCoinNewBannerView>(R.id.mycoin_view)?.let {
            // The banner is re-measured after the new data is laid out, since filling it can
            // change its size and position.
            it.post {
                myCoinHeight =
                        requireView().findViewById<MyCoinNewBannerView>(R.id.mycoin_view)?.measuredHeight
                                ?: 0
                myCoinTop =
                        requireView().findViewById<MyCoinNewBannerView>(R.id.mycoin_view)?.top
                                ?: 0
                myCoinBottom =
                        requireView().findViewById<MyCoinNewBannerView>(R.id.mycoin_view)?.bottom
                                ?: 0
            }
        }

        // Only the first item of type coin is used. With none, the banner is hidden and the coin
        // text cleared.
        ret.coinItems.filter { it.type == "coin" }.also {
            if (it.isNotEmpty()) {
                // Any exception while building the coin text leaves the text empty instead of
                // breaking the rest of the load.
                try {
                    requireView().findViewById<TextView>(R.id.tv_coin)?.text =
                        "我的金币: ${it[0].amount}" + "≈" +
                                TimeFormatter.truncateToTwoDecimals(it[0].amount.toLong()) +
                                "元"

                } catch (e: Exception) {
                    requireView().findViewById<TextView>(R.id.tv_coin)?.text = ""
                }

                requireView().findViewById<MyCoinNewBannerView>(R.id.mycoin_view)?.visibility =
                        View.VISIBLE

                // Binds the same first coin item that the text above was built from.
                requireView().findViewById<MyCoinNewBannerView>(R.id.mycoin_view)?.setData(it[0])

            } else {
                requireView().findViewById<MyCoinNewBannerView>(R.id.mycoin_view)?.visibility =
                        View.GONE
                requireView().findViewById<TextView>(R.id.tv_coin)?.text = ""
            }
        }
        // dialog
        dealDialog(ret)
        // sign
        requireView().findViewById<DaySignView>(R.id.day_task).setData(ret.signRemind,
                { signByStatus(it) }, { signByStatus(it) }, {

            // Checkbox toggles on the sign strip go to clickCheckBox, which manages the calendar
            // reminder.
            this.clickCheckBox(it)
        })
        requireView().findViewById<DaySignView>(R.id.day_task).updateSwitch()

        // task group

        reloadTaskGroup(ret.taskLinks, { task ->

            when (task.type) {
                // Type 1 opens the task link; empty links do nothing. Links containing the
                // show-scene path start GuideShowActivity in a new task; all others go through
                // CoinHolder.
                1 -> {
                    if (task.link.isNotEmpty()) {
                        if (task.link.contains("/scroll/show_scene")) {
                            val intent =
                                    Intent(context, GuideShowActivity::class.java).apply {
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    }
                            startActivity(intent)
                        } else {
                            context?.let {
                                CoinHolder.getInstance().openUrl(task.link)
                                // Opening the link this way makes the next onResume reload the
                                // account.
                                toOther = true
                            }
                        }

                    }
                }

                // Type 2 tasks are executed by the presenter; any other type is ignored.
                2 -> {
                    getPresenter(AccountPresenter::class.java).executeTask(task)
                }
            }
        }) {
            // Link-only entries open their link when it is non-empty and the fragment is attached.
            // They also mark the account for a reload on resume.
            if (it.link.isNotEmpty() && context != null) {
                CoinHolder.getInstance().openUrl(it.link)
                toOther = true
            }
        }
    }

    /**
     * One-shot dialog. It shows only while the stored flag is true, and the flag is set to false
     * right after showing. Confirm opens the withdraw page; cancel only logs.
     */
    override fun onNewUserShowWithdraw() {
        if (KeyValueStoreProvider.store().getBoolean("NEW_USER_SHOW_WITHDRAW_DIALOG", false)) {
            val dialog = TipNoAdDialog("温馨提示", "新用户提现福利已存入您的余额，可立即提现", "立即提现",
                { Router.startActivity<NewWithdrawActivity>(this) },
                CancelDialogAction)
            Logger.log("coin_ad", "show d ")
            dialog.show(activity!!.supportFragmentManager)
            KeyValueStoreProvider.store().putBoolean("NEW_USER_SHOW_WITHDRAW_DIALOG", false)
        }
    }

    /**
     * Waits 2 s on the background executor, then switches to the main thread to build the float
     * icon ad in the bxm container and load it. The listener keeps bxCatIsShowing in step with
     * show and close. requireView() throws if the view is gone by then, and the catch logs that
     * along with any SDK failure.
     */
    private fun initBxmService() {

        Executors.exec {
            delay(2000)
            withContext(Dispatchers.Main) {
                try {
                    requireView().findViewById<FrameLayout>(R.id.bxm_adContainer)?.let {
                        val bvBdAdvanceFloatIconAd = BDAdvanceFloatIconAd(
                            activity, requireView().findViewById<FrameLayout>(R.id.bxm_adContainer),
                            "YOUR_BXM_AD_POSITION_ID"
                        )
                        bvBdAdvanceFloatIconAd.setBdAdvanceFloatIconListener(object :
                            BDAdvanceFloatIconListener {
                            override fun onAdExpand() {}

                            override fun onAdShow() {
                                bxCatIsShowing = true
                            }

                            override fun onAdClick() {}

                            override fun onAdFailed(p0: String?) {}

                            override fun onAdClose() {
                                bxCatIsShowing = false
                            }

                            override fun onAdSwitch() {}

                            override fun onStatusChanged(p0: Boolean) {}
                        })
                        // 加载广告
                        bvBdAdvanceFloatIconAd.loadAd()
                    }


                } catch (e: Exception) {
                    Logger.log("coin_page", "变现猫异常了，大概率是sdk没初始化好啊。 ${e.message}")
                }
            }
        }

    }

    /**
     * Reward reports reload the account whether they succeed or fail, so balances stay current.
     */
    override fun onReportSucc(ret: RewardResult) {
        getPresenter(AccountPresenter::class.java).refresh()
    }

    override fun onReportFailed() {
        getPresenter(AccountPresenter::class.java).refresh()
    }

    /**
     * The null check skips layouts that have no marquee view.
     */
    override fun onWithdrawBannerLoadSuc(withdrawContentList: List<CoinAccount.WithdrawContent>) {
        if (requireView().findViewById<MarqueeRecyclerView>(R.id.marquee) != null)
            requireView().findViewById<MarqueeRecyclerView>(R.id.marquee).setData(
                    withdrawContentList)
    }

    /**
     * Grows task_group to at least one TaskGroup card per link, without ever removing cards, then
     * binds link i to child i. Children without a link, or that are not a TaskGroup, are hidden.
     * Example: 5 links and 3 children adds 2 cards; a later load with 2 links hides children 2 to
     * 4.
     */
    private fun reloadTaskGroup(taskLinkList: List<CoinAccount.TaskLink>, listener: (CoinAccount.TaskItem) -> Unit, linkListener: (CoinAccount.TaskLink) -> Unit) {
        // Returns without changes while detached.
        val context = context ?: return
        val size = taskLinkList.size
        // When there are more children than links this is negative, and the loop adds nothing.
        var needLinkSize = size - requireView().findViewById<LinearLayout>(R.id.task_group).childCount
        for (linkIndex in 0 until needLinkSize) {
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)

            TaskGroup(context).apply {
                // elevation exists only from Lollipop on, so older devices get cards without it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    elevation = cardElevation
                }
                requireView().findViewById<LinearLayout>(R.id.task_group).addView(this, params)
            }
        }

        // Passed to setData as true until some card stays visible.
        var firstVisible = true
        requireView().findViewById<LinearLayout>(R.id.task_group).let {
            for (index in 0 until it.childCount) {
                val task = taskLinkList.getOrNull(index)
                val view = it.getChildAt(index)
                if (task == null || view !is TaskGroup) {
                    view.visibility = View.GONE
                } else {
                    // setData returning false keeps the card visible and clears firstVisible;
                    // returning true hides the card.
                    if (!view.setData(firstVisible, task, listener, linkListener)) {
                        view.visibility = View.VISIBLE
                        firstVisible = false
                    } else {
                        view.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Does nothing without an activity; otherwise it opens the task-finish scene with the result
     * and title.
     */
    override fun onShowTaskSuccDialog(res: CoinAccount.TaskResult, title: String) {
        activity?.let {
            DialogSceneAdActivity.startWithTaskResult(it,
                    "scene_task_finish", res, title)
        }
    }

    /**
     * Reloads the account, then shows the sign result dialog. Its first action asks for the
     * doubled reward, the second stores the calendar reminder choice, and the third resyncs the
     * sign switch.
     */
    override fun onSignSucc(ret: CoinAccount.SignResult) {
        getPresenter(AccountPresenter::class.java).refresh()
        DaySignDialog(ret, { signDouble() }, { getPresenter(AccountPresenter::class.java).setCalendarReminder(it) }, {
            requireView().findViewById<DaySignView>(R.id.day_task).updateSwitch()
        }).apply {
            show(this@TabAccountNewFragment.childFragmentManager)
        }
    }

    /**
     * Posts the sign_double reward event, then shows a dialog whose confirm and cancel buttons
     * behave the same. Each tries to show the reward ad and posts an ad event when no ad was
     * shown: no activity, no ad, or show did not return true.
     */
    override fun onSignDoubleSucc(amount: Long, adItem: IDoRewardAd?) {
        SubAdHelper.postRewardEvent(null, "sign_double")

        val onOk: () -> Unit = {
            val showRet =
                    if (activity != null && adItem != null) adItem.show(activity!!) else null
            if (showRet != true) {
                SubAdHelper.postAdEvent(null, "sign_double")
            }
        }
        val onCancel: () -> Unit = {
            val showRet =
                    if (activity != null && adItem != null) adItem.show(activity!!) else null
            if (showRet != true) {
                SubAdHelper.postAdEvent(null, "sign_double")
            }
        }
        CoinAdDialog("签到翻倍", "+${amount}金币", "收入囊中",
                "sign_double",
                onOk, onCancel).show(childFragmentManager)
    }

    /**
     * Every start reloads the account and the native banner. A showAccountScene of exactly 1 turns
     * off the account scene and sign visibility in the presenter; null or any other value leaves
     * them as they are.
     */
    override fun onStart() {
        super.onStart()
        getPresenter(AccountPresenter::class.java).refresh()

        if (ConfigManager.getConfig().expand?.showAccountScene != null && ConfigManager.getConfig().expand?.showAccountScene == 1) {
            Logger.log("coin_page", "showAccountScene ${ConfigManager.getConfig().expand?.showAccountScene}")
            getPresenter(AccountPresenter::class.java).setShowAccountScene(false)
            getPresenter(AccountPresenter::class.java).setSignVisible(false)
        } else {
            Logger.log("coin_page", "showAccountScene 未配置 ｜ 配置为0")
        }
        bannerAd()
    }

    /**
     * Reloads when a source is given or a task link was opened, then clears toOther. The banner is
     * reloaded only when a source is given. Example: coming back from a task link with a null
     * source reloads the data but keeps the current banner.
     */
    override fun onResume(source: String?) {

        super.onResume(source)
        if (source != null || this.toOther) {
            getPresenter(AccountPresenter::class.java).refresh()
            this.toOther = false
        }

        if (source != null) {
            bannerAd()
        }
    }


    /**
     * Requests a native ad for the account placement with height 64 and the width from
     * getAdWidthDp(0). NativeBannerAdListener then places it in the banner container. Does nothing
     * without an activity.
     */
    private fun bannerAd() {
        activity?.let { activity ->
            PriviTroSdk.loadNative(activity,
                    AppInitializer.getConfig().adConfig.native,
                    "account", DimenUtils.getAdWidthDp(0), 64, 0, 0,
                    NativeBannerAdListener(activity, this))
        }
    }

    /**
     * Checking asks for calendar permission before adding the reminder; unchecking stores false
     * and removes it.
     */
    override fun clickCheckBox(isChecked: Boolean) {
        if (isChecked) {
            val permissionUtils = PermissionUtils.permission(PermissionConstants.CALENDAR)
            permissionUtils.callback(object : PermissionUtils.FullCallback {
                // The stored choice follows whether the calendar entry was added. The switch is
                // resynced either way, with a toast on failure.
                override fun onGranted(permissionsGranted: List<String>) {
                    var result = CalendarReminder.add()
                    getPresenter(AccountPresenter::class.java).setCalendarReminder(result)
                    if (result) requireView().findViewById<DaySignView>(R.id.day_task).updateSwitch()
                    else {
                        ToastHelper.show("添加提醒失败，请检查系统设置")
                        requireView().findViewById<DaySignView>(R.id.day_task).updateSwitch()
                    }
                }

                // Denial stores false, shows a toast, resyncs the switch and records the reminder
                // event with on = 2.
                override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
                    getPresenter(AccountPresenter::class.java).setCalendarReminder(false)
                    ToastHelper.show("添加提醒失败，请开启日历权限")
                    requireView().findViewById<DaySignView>(R.id.day_task).updateSwitch()
                    Analytics.get().recordEvent("analytics_calendar_reminder", "on" to 2)
                }
            })
            permissionUtils.request()
        } else {
            // Stores false before removing. A failed removal shows a toast and resyncs the switch,
            // and the event with on = 3 is recorded either way.
            getPresenter(AccountPresenter::class.java).setCalendarReminder(false)

            try {
                CalendarReminder.remove()
            } catch (e: Exception) {
                ToastHelper.show("关闭提醒失败，请开启日历权限")
                requireView().findViewById<DaySignView>(R.id.day_task).updateSwitch()
            }
            Analytics.get().recordEvent("analytics_calendar_reminder", "on" to 3)
        }
    }

    /**
     * Unregistering here stops WeChat bind callbacks, which call requireView(), from arriving
     * after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LoginManager.removeListener(this)
    }

    /**
     * A count of 0 stops the box timer and hides the box. Otherwise the box is shown with the
     * server's time gap. A reward request asks the presenter to open the box, and showing the
     * reward starts the cornucopia scene.
     */
    override fun onLoadSucc(ret: CoinAccount.TreasureInfo) {
        Logger.log("coin_page", "宝箱 $ret")
        if (ret.count == 0) {
            requireView().findViewById<TreasureBox>(R.id.treasure_box).disMissTime()
            requireView().findViewById<TreasureBox>(R.id.treasure_box).visibility = View.GONE
            return
        }
        requireView().findViewById<TreasureBox>(R.id.treasure_box).visibility = View.VISIBLE
        requireView().findViewById<TreasureBox>(R.id.treasure_box).setTimeGap(ret.timeGap)

        requireView().findViewById<TreasureBox>(R.id.treasure_box)
                .setTreasureBoxRewardListener(object : TreasureBox.TreasureBoxRewardListener {
                    override fun onRequestReward() {
                        activity?.let {
                            getPresenter(AccountPresenter::class.java).openTreasureBox(it)

                        }
                    }

                    override fun onShowReward() {
                        Logger.log("coin_page", "宝箱 奖励")
                        DialogSceneAdActivity.start(context!!,
                                "scene_cornucopia")
                    }
                })
    }

    /**
     * A count of 0 hides both coin groups. Otherwise both show the same coins: the scrolling group
     * with a null limit, and the fixed group capped at FloatingCoinViewGroup.maxCoins. Each group
     * gets its own listener that opens the suspended-ball scene.
     */
    override fun onLoadSucc(ret: CoinAccount.FloatingCoinInfo) {
        Logger.log("coin_page", "捡金币 $ret")
        if (ret.count == 0) {
            requireView().findViewById<FloatingCoinViewGroup>(R.id.floating_coin_group_view).visibility = View.GONE
            requireView().findViewById<FloatingCoinViewGroup>(R.id.floating_coin_group_view_fixed).visibility = View.GONE
            return
        }
        requireView().findViewById<FloatingCoinViewGroup>(R.id.floating_coin_group_view).visibility = View.VISIBLE
        requireView().findViewById<FloatingCoinViewGroup>(R.id.floating_coin_group_view).showCoinsAt(ret.coins, null)
        requireView().findViewById<FloatingCoinViewGroup>(R.id.floating_coin_group_view)
            .setItemClickListener(CoinBallClickListener(activity!!))

        requireView().findViewById<FloatingCoinViewGroup>(R.id.floating_coin_group_view_fixed).visibility = View.VISIBLE
        requireView().findViewById<FloatingCoinViewGroup>(R.id.floating_coin_group_view_fixed)
            .showCoinsAt(ret.coins, FloatingCoinViewGroup.maxCoins)
        requireView().findViewById<FloatingCoinViewGroup>(R.id.floating_coin_group_view_fixed)
            .setItemClickListener(CoinBallClickListener(activity!!))
    }

    /**
     * Shows a deferred coin toast for the reward, posts a CoinUpdateEvent for other subscribers,
     * and runs the shanhu handling again with the returned info.
     */
    override fun onShanhuReward(info: CoinAccount.ShanhuInfo) {
        CoinToaster.showCoinDeferred("高额奖励",
            info.amount,
            "shanhu_download_task"
        )
        EventBus.getDefault().post(CoinUpdateEvent(15))
        getPresenter(AccountPresenter::class.java).handleShanhu(info)


    }

    /**
     * Caps the ads at maxCount when maxCount is positive; 0 or less means no cap. Example:
     * maxCount 3 with 5 ads keeps the first 3. An exception while copying is reported to
     * analytics, and the list keeps whatever was copied.
     */
    override fun onShanhuPullSuc(coralADs: List<CoralAD>, shanhuInfo: CoinAccount.ShanhuInfo) {
        var arrayList = ArrayList<CoralAD>()
        try {
            if (shanhuInfo.maxCount > 0 && coralADs.size > shanhuInfo.maxCount) {
                Logger.log("coin_page", "赚钱珊瑚广告返回超出限制，截取")
                for (i in 0 until shanhuInfo.maxCount) {
                    arrayList.add(coralADs[i])
                }
            } else {
                arrayList.addAll(coralADs)
            }
        } catch (e: Exception) {
            Analytics.get().onThrowable(Throwable("shanhu list sublist exception " + e.message))
        }

        // Each pull clears shanhu_group and adds one new card, so the group never holds more than
        // one ShanhuCardGroupView. setData returning anything but true keeps the card visible;
        // true hides it.
        context?.let { it ->
            requireView().findViewById<LinearLayout>(R.id.shanhu_group).removeAllViews()
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            var taskGroup: ShanhuCardGroupView? = ShanhuCardGroupView(it, null).apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    elevation = cardElevation
                }
                requireView().findViewById<LinearLayout>(R.id.shanhu_group).addView(this, params)
            }

            if (taskGroup?.setData(arrayList, shanhuInfo) != true) {
                taskGroup?.visibility = View.VISIBLE
            } else {
                taskGroup?.visibility = View.GONE
            }
        }
    }

    /**
     * A failed pull removes the current card. A null context means the fragment is detached, so
     * nothing is touched.
     */
    override fun onShanhuPullFail() {
        if (context == null) return
        requireView().findViewById<LinearLayout>(R.id.shanhu_group).removeAllViews()
    }

    /**
     * Closes the card's dialog only when the first child of shanhu_group is a ShanhuCardGroupView;
     * otherwise it does nothing.
     */
    override fun onShanhuClicked() {
        if (context == null) return
        if (requireView().findViewById<LinearLayout>(R.id.shanhu_group) != null && requireView().findViewById<LinearLayout>(
                        R.id.shanhu_group).childCount > 0) {
            if (requireView().findViewById<LinearLayout>(R.id.shanhu_group)
                            .getChildAt(0) != null && requireView().findViewById<LinearLayout>(
                        R.id.shanhu_group).getChildAt(0) is ShanhuCardGroupView) {
                (requireView().findViewById<LinearLayout>(R.id.shanhu_group).getChildAt(0) as ShanhuCardGroupView).dismissDialog()
            }
        }
    }

    /**
     * Jumps to the top at once, without the 600 ms animation used by the snap logic.
     */
    override fun onScrollTop() {
        requireView().findViewById<NestedScrollView>(R.id.scroll_view).apply {
            scrollTo(0, 0)
        }
    }
}
