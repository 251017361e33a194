/*
 * Renders the account tab: the user's name and avatar, the coin balance, daily sign-in, task
 * groups, tip cards, ad and withdraw banners, coral ad cards, the blessing bag and floating coins.
 * onViewCreated registers the presenters and starts the first loads, and the callback overrides
 * (the onLoadSucc overloads, onConfigGet, onShanhuPullSuc and the others) fill the views from the
 * results. AccountPresenter.refresh runs again on start, on WeChat bind or unbind, when the tab
 * becomes visible, after reward reports and sign-in, and on resume under the conditions in
 * onResume. The key-value flag KEY_NEW_USER_SHOW_WITHDRAW_DIALOG is shared by onLoadSucc and
 * onNewUserShowWithdraw, so the new-user withdraw dialog shows once for each time the flag is set.
 */
package com.lanrenor.lib_coin.account

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.privitro.sdk.PriviTroSdk
import com.privitro.sdk.IDoRewardAd
import com.privitro.utils.DimenUtils
import com.rallebex.lib.app_proxy.app.AppProxy
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.account.adapter.AdBannerAdapter
import com.lanrenor.lib_coin.account.adapter.WithdrawBannerAdapter
import com.lanrenor.lib_coin.account.withdraw.NewWithdrawActivity
import com.lanrenor.lib_coin.core.components.GuideShowActivity
import com.lanrenor.lib_coin.dialog.DaySignDialog
import com.lanrenor.lib_coin.dialogscene.DialogSceneAdActivity
import com.lanrenor.lib_coin.sub_adhelper.CoinAdDialog
import com.lanrenor.lib_coin.sub_adhelper.TipNoAdDialog
import com.lanrenor.lib_coin.tab.TabChildFragment
import com.lanrenor.lib_coin.widget.BlessingBagGroupView
import com.lanrenor.lib_coin.widget.DaySignView
import com.lanrenor.lib_coin.widget.FloatingCoinViewGroup
import com.lanrenor.lib_coin.widget.MyCoinBannerView
import com.lanrenor.lib_coin.widget.ShanhuCardGroupView
import com.lanrenor.lib_coin.widget.TaskGroup
import com.lanrenor.lib_coin.widget.TipsCardView
import com.tz.sdk.coral.ad.CoralAD
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import app.ads.AppInitializer
import app.ads.AppSettings
import app.ads.CoinHolder
import app.ads.LoginManager
import lib.coin.core.account.AccountPresenter
import lib.coin.core.account.CoinAccount
import ad.scene.RewardAdPresenter
import ad.scene.RewardResult
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper
import ad.scene.RewardListener as WithdrawView
import lib.coin.core.base.tools.CalendarReminder as CalendarHelper
import app.coin.config.ConfigManager
import app.coin.event.CoinUpdateEvent
import app.signin.UserInfo
import app.coin.utils.DensityUtil as Dimens
import app.coin.ui.CoinToaster
import app.coin.ui.FloatingRedPackageListener
import app.coin.ui.FloatingRedPackageManager
import app.analytics.impl.Analytics
import ad.util.Logger
import core.platform.base.util.storage.KeyValueStoreProvider
import app.coin.utils.ToastUtil
import org.greenrobot.eventbus.EventBus as EventCenter
import java.util.ArrayList

class TabAccountFragment :
    TabChildFragment(R.layout.coin__account_fragment_account),
    CoinAccount.AccountCallback, WithdrawView, LoginManager.LoginListener {

    /**
     * Created on the first onWithdrawBannerLoadSuc; once it exists, later loads only swap the data
     * and notify it.
     */
    private var withdrawBannerAdapter: WithdrawBannerAdapter? = null
    /**
     * The adapter is built on this same list instance, and later loads clear and refill it in
     * place, so replacing the list after the adapter exists would detach the adapter from the
     * updates.
     */
    private var withdrawBannerData: MutableList<CoinAccount.BannerContent>? = null

    /**
     * Refreshes the presenter every time the fragment starts. It then picks the header layout from
     * the remote config and requests a new native banner.
     */
    override fun onStart() {
        super.onStart()
        getPresenter(AccountPresenter::class.java).refresh()
        val showAccountScene = ConfigManager.getConfig()?.expand?.showAccountScene
        // Only a configured value of exactly 1 shows the blessing bag and the toolbar header
        // image; a missing config, 0 or any other value takes the else branch.
        if (showAccountScene != null && showAccountScene == 1) {
            Logger.debug("maple", "showAccountScene ${ConfigManager.getConfig()?.expand?.showAccountScene}")
            requireView().findViewById<View>(R.id.blessing_bag).visibility = View.VISIBLE
            (requireView().findViewById<View>(R.id.account_head_bg) as ImageView).background =
                ResourcesCompat.getDrawable(
                    resources,
                    R.mipmap.coin__account_account_toolbar_bg,
                    null
                )

            getPresenter(AccountPresenter::class.java).setBlessingVisible(false)
            getPresenter(AccountPresenter::class.java).setCoinVisible(false)
        } else {
            Logger.debug("maple", "showAccountScene 未配置 ｜ 配置为0")
            requireView().findViewById<View>(R.id.blessing_bag).visibility = View.GONE
            (requireView().findViewById<View>(R.id.account_head_bg) as ImageView).background =
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.coin__header_bg,
                    null
                )
        }

        // Runs on every start, so each start issues a fresh native ad request.
        bannerAd()

    }

    /**
     * Used by both DaySignView callbacks: status 1 signs in, status 2 starts the double-reward
     * flow, and any other value is ignored.
     */
    override fun signByStatus(status: Int) {
        if (status == 1) {
            // 签到
            getPresenter(AccountPresenter::class.java).signIn(activity, true)
        } else if (status == 2) {
            // 翻倍
            signDouble()
        }
    }

    /**
     * Returns silently when the fragment is detached; DaySignDialog's first action also lands
     * here.
     */
    private fun signDouble() {
        val activity = activity ?: return
        getPresenter(AccountPresenter::class.java).showSignDouble(activity)
    }


    /**
     * Grows the task_group container so it has at least one TaskGroup view per link, then binds
     * the links by index. This method never removes children, so surplus views are hidden.
     * Example: with 3 existing children and 5 links, delta is 2 and two views are added; with 2
     * links, delta is -1, the add loop does not run and the third child is hidden.
     */
    private fun reloadTaskGroup(
        list: List<CoinAccount.TaskLink>,
        onItemClick: (CoinAccount.TaskItem) -> Unit,
        onGroupClick: (CoinAccount.TaskLink) -> Unit
    ) {
        val context = context ?: return
        val size = list.size
        val delta = size - requireView().findViewById<LinearLayout>(R.id.task_group).childCount
        for (i in 0 until delta) {
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val childView = TaskGroup(context).apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    elevation = this@TabAccountFragment.cardElevation
                }
            }
            // The same 7dp margin on the left, right and bottom separates the stacked cards.
            lp.leftMargin = marTopAndH
            lp.rightMargin = marTopAndH
            lp.bottomMargin = marTopAndH
            requireView().findViewById<LinearLayout>(R.id.task_group).addView(childView, lp)
        }

        // 只有第一个显示出来的任务组标记为首个
        var isFirst = true
        for (i in 0 until requireView().findViewById<LinearLayout>(R.id.task_group).childCount) {
            val data = list.getOrNull(i)
            val child = requireView().findViewById<LinearLayout>(R.id.task_group).getChildAt(i)
            // A group whose setData returns true (complete) is hidden and does not use up the
            // first-group flag. Example: if A is complete and B is not, A is hidden and B is still
            // passed isFirst = true.
            if (data != null && child is TaskGroup) {
                val isComplete = child.setData(isFirst, data, onItemClick, onGroupClick)
                if (isComplete) {
                    child.visibility = View.GONE
                } else {
                    child.visibility = View.VISIBLE
                    isFirst = false
                }
            } else {
                child.visibility = View.GONE
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.settings).setOnClickListener(SettingsClickListener)

        // The presenters must be registered before any getPresenter call; the load calls below and
        // onStart depend on this.
        registerPresenters(AccountPresenter(), RewardAdPresenter())
        (requireView().findViewById<View>(R.id.mycoin_view) as MyCoinBannerView)
            .setOnClickListener {
                startActivity(Intent(context, NewWithdrawActivity::class.java))
            }

        updateUser()
        // Paired with removeListener in onDestroyView, so bind and unbind callbacks reach this
        // fragment only while its view exists.
        LoginManager.addListener(this)
        requireView().findViewById<ImageView>(R.id.pic_view).setOnClickListener(AvatarClickListener)
        requireView().findViewById<TextView>(R.id.name).setOnClickListener(NameClickListener)
        // onConfigGet toggles only the cards inside tips_group, so when ads are disabled the whole
        // group stays hidden even after tips arrive.
        if (SubAdHelper.isAdDisabled()) {
            requireView().findViewById<LinearLayout>(R.id.tips_group).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.tips_group).visibility = View.VISIBLE
        }

        // Both loads report back asynchronously through the AccountCallback overrides below.
        getPresenter(AccountPresenter::class.java).loadTasks()
        getPresenter(AccountPresenter::class.java).loadAll()

    }

    /**
     * Does nothing when the fragment is detached. BannerAdListener keeps this fragment so it can
     * find the banner container when the ad arrives, and each call creates a new listener.
     */
    private fun bannerAd() {
        val activity = (activity ?: return)
        PriviTroSdk.loadNative(
            activity,
            AppInitializer.getConfig().adConfig.native,
            "account",
            DimenUtils.getAdWidthDp(0),
            64,
            0,
            0,
            BannerAdListener(activity, this)
        )
    }


    /**
     * Shows the nickname while WeChat is logged in (empty when the info or nickname is null) and a
     * login prompt otherwise. The name and avatar are clickable only while logged out. While
     * logged out the avatar URL is empty, and the default avatar set as placeholder, error and
     * fallback fills the circle-cropped image.
     */
    private fun updateUser() {
        requireView().findViewById<TextView>(R.id.name).text = if (LoginManager.isWeChatLoggedIn()) {
            val info: UserInfo? = LoginManager.getUserInfo()
            info?.nickname ?: ""
        } else {
            "点击登录"
        }
        requireView().findViewById<TextView>(R.id.name).isEnabled = !LoginManager.isWeChatLoggedIn()
        requireView().findViewById<ImageView>(R.id.pic_view).isEnabled =
            !LoginManager.isWeChatLoggedIn()
        val url: String = if (LoginManager.isWeChatLoggedIn()) {
            LoginManager.getUserInfo()?.avatar ?: ""
        } else {
            ""
        }
        Glide.with(this)
            .load(url)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .placeholder(R.mipmap.coin__default_avatar)
            .error(R.mipmap.coin__default_avatar)
            .fallback(R.mipmap.coin__default_avatar)
            .into(requireView().findViewById<ImageView>(R.id.pic_view))
    }


    /**
     * Login and logout do nothing here; the view is updated only through the WeChat bind and
     * unbind callbacks.
     */
    override fun onLogin(userId: Long, newUser: Boolean, bindAny: Boolean) {}

    override fun onLogout(userId: Long) {}

    /**
     * Binding changes the logged-in state that updateUser reads, so the header is redrawn before
     * the account data is refreshed.
     */
    override fun onBindWeChat(userId: Long) {
        updateUser()
        getPresenter(AccountPresenter::class.java).refresh()
    }


    override fun onUnBindWeChat(userId: Long) {
        updateUser()
        getPresenter(AccountPresenter::class.java).refresh()
    }


    fun onLoadStart() {}

    override fun onLoadEnd() {}

    /**
     * Renders the main account payload. When barrel is 1 it first shows the floating red package.
     * It then loads coral cards if enabled, reveals the header group, fills the coin banner and
     * the sign view, sets up the ad carousel, and rebuilds the task groups with click handlers.
     */
    override fun onLoadSucc(ret: CoinAccount.AccountInfo) {
        Logger.debug("robin", "")
        val barrel = ret.barrelInfo.barrel
        if (barrel == 1) {
            Logger.debug("maple", "barrel == 1 >>> 展示88红包")
            //判断是否是新用户、正式版
            if (!AppSettings.isDebugMode() && LoginManager.isRecentlyLoggedIn()) {
                val kvStore = KeyValueStoreProvider.getInstance()
                kvStore.put(KEY_NEW_USER_SHOW_WITHDRAW_DIALOG, true)
            }
            // Captured by the listener: only onClick sets it, so closing the red package without
            // tapping it never leads to the withdraw dialog.
            var isDialogReady = false
            // Requires the fragment to be attached when the payload arrives; context!! throws
            // otherwise.
            val context = context!!
            val redPackageListener = object : FloatingRedPackageListener {
                override fun onClick() {
                    isDialogReady = true
                }

                override fun onClose() {
                    // ignore
                }

                override fun onDismiss() {
                    if (isDialogReady) {
                        //判断是否是新用户
                        val kvStore = KeyValueStoreProvider.getInstance()
                        if (kvStore.getBoolean(KEY_NEW_USER_SHOW_WITHDRAW_DIALOG, false)) {
                            TipNoAdDialog(
                                "温馨提示",
                                "新用户提现福利已存入您的余额，可立即提现",
                                "立即提现",
                                {
                                    startActivity(Intent(this@TabAccountFragment.context, NewWithdrawActivity::class.java))
                                },
                                LoadSuccCancelAction
                            ).apply {
                                Logger.debug("robin", "show d ")
                                show(this@TabAccountFragment.activity!!.supportFragmentManager)
                            }
                            // Cleared right after showing, so the dialog appears once per time the
                            // flag is set; onNewUserShowWithdraw clears the same flag.
                            kvStore.put(KEY_NEW_USER_SHOW_WITHDRAW_DIALOG, false)
                        }
                    }
                }
            }
            (FloatingRedPackageManager::show)(context, redPackageListener)
        }
        // A missing shanhu or status counts as 0, so no coral cards are loaded.
        val showSign = ret.shanhu?.status ?: 0

        // Coral cards load only when status is at least 1 and the SDK is enabled; otherwise any
        // previously added cards stay as they were.
        if (showSign >= 1 && PriviTroSdk.enable()) {
            getPresenter(AccountPresenter::class.java).loadShanhu(ret.shanhu)
        }

        // The header group is revealed only after a successful account load.
        requireView().findViewById<ConstraintLayout>(R.id.group).visibility = View.VISIBLE
        (requireView().findViewById<View>(R.id.mycoin_view) as MyCoinBannerView).setData(
            ret.coin,
            ret.withdraw.isWithdraw
        )
        (requireView().findViewById<View>(R.id.day_task) as DaySignView).setData(
            ret.sign,
            { signByStatus(it) },
            { signByStatus(it) },
            { doRemind -> clickCheckBox(doRemind) })
        val advertisements = ret.advertisements
        // Example: with 1 ad the carousel shows it without auto-looping; with 2 or more it rotates
        // every 3000 ms. A null or empty list hides the banner.
        if (advertisements != null && advertisements.isNotEmpty()) {
            requireView().findViewById<View>(R.id.ad_banner).visibility = View.VISIBLE
            (requireView().findViewById<View>(R.id.ad_banner) as Banner<CoinAccount.BannerContent, AdBannerAdapter>)
                .addBannerLifecycleObserver(this) //添加生命周期观察者
                .setAdapter(AdBannerAdapter(ret.advertisements))
                .setIndicator(CircleIndicator(AppProxy.getApp()))
                .isAutoLoop(ret.advertisements.size > 1)
                .setLoopTime(3000)
        } else {
            requireView().findViewById<View>(R.id.ad_banner).visibility = View.GONE
        }
        (requireView().findViewById<View>(R.id.day_task) as DaySignView).updateSwitch()
        // Item clicks: for type 1 with a non-empty URL, a URL containing the show-scene path opens
        // GuideShowActivity as a new task, and any other URL opens through CoinHolder and sets
        // toOther so the next onResume refreshes. For type 2 the presenter reports the claim.
        // Other types, and type 1 with an empty URL, are ignored.
        reloadTaskGroup(ret.taskGroups, {
            if (it.type == 1) {
                if (it.url.isNotEmpty()) {
                    if (it.url.contains("/scroll/show_scene")) {
                        val startIntent = Intent(context, GuideShowActivity::class.java)
                        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(startIntent)
                    } else if (context != null) {
                        CoinHolder.getInstance().openUrl(it.url)
                        toOther = true
                    }
                }
            } else if (it.type == 2) {
                //上报任务内领取
                getPresenter(AccountPresenter::class.java).onTaskClick(it)
            }
        }, {
            // Group clicks follow the same rule as type-1 items, but with no show-scene special
            // case.
            if (it.url.isNotEmpty() && context != null) {
                CoinHolder.getInstance().openUrl(it.url)
                toOther = true
            }
        })
    }

    /**
     * Shows the same new-user withdraw dialog as the red package path, but with
     * NewUserCancelAction. It acts only when the shared flag is set and clears the flag
     * afterwards; activity!! requires the fragment to be attached.
     */
    override fun onNewUserShowWithdraw() {
        val kvStore = KeyValueStoreProvider.getInstance()
        if (kvStore.getBoolean(KEY_NEW_USER_SHOW_WITHDRAW_DIALOG, false)) {
            TipNoAdDialog(
                "温馨提示",
                "新用户提现福利已存入您的余额，可立即提现",
                "立即提现",
                {
                    startActivity(Intent(context, NewWithdrawActivity::class.java))
                },
                NewUserCancelAction
            ).apply {
                Logger.debug("robin", "show d ")
                show(this@TabAccountFragment.activity!!.supportFragmentManager)
            }
            kvStore.put(KEY_NEW_USER_SHOW_WITHDRAW_DIALOG, false)
        }
    }

    /**
     * Status 0 hides the countdown. Any other status shows it with a gap one larger than reported
     * (timeGap 59 becomes 60) and replaces the quick-click listener, which opens the cornucopia
     * scene.
     */
    override fun onLoadSucc(ret: CoinAccount.BlessingBagInfo) {
        Logger.debug("maple", "聚宝盆 $ret")
        if (ret.status == 0) {
            requireView().findViewById<BlessingBagGroupView>(R.id.blessing_bag_group_view).hideCountLayout()
        } else {
            requireView().findViewById<BlessingBagGroupView>(R.id.blessing_bag_group_view).showCountLayout()
            requireView().findViewById<BlessingBagGroupView>(R.id.blessing_bag_group_view).setTimeGap(ret.timeGap.toLong() + 1)
            requireView().findViewById<BlessingBagGroupView>(R.id.blessing_bag_group_view).setQuickClickListener(object :
                BlessingBagGroupView.QuickClickListener {
                override fun onQuickClick() {
                    Logger.debug("maple", "聚宝盆 点击了")
                    DialogSceneAdActivity.start(context!!, "scene_cornucopia")
                }
            })
        }
    }

    /**
     * Status 0 hides the floating coins. Otherwise it shows them, passes the coin list to
     * setCountDownTimes and sets a listener; a click on any coin index starts the same
     * suspend-ball scene.
     */
    override fun onLoadSucc(ret: CoinAccount.FloatingCoinInfo) {
        Logger.debug("maple", "捡金币 $ret")
        if (ret.status == 0) {
            requireView().findViewById<FloatingCoinViewGroup>(R.id.floating_coin_group_view).visibility = View.GONE
        } else {
            requireView().findViewById<FloatingCoinViewGroup>(R.id.floating_coin_group_view).visibility = View.VISIBLE
            requireView().findViewById<FloatingCoinViewGroup>(R.id.floating_coin_group_view).setCountDownTimes(ret.coins)
            requireView().findViewById<FloatingCoinViewGroup>(R.id.floating_coin_group_view).setItemClickListener(object : FloatingCoinViewGroup.ItemClickListener {
                override fun onCoinClick(index: Int) {
                    Logger.debug("maple", "悬浮金币 点击了")
                    DialogSceneAdActivity.start(context!!, "scene_suspend_ball")
                }
            })
        }
    }

    /**
     * The first call builds a vertical, indicator-less carousel that the user cannot swipe and
     * that loops every 3000 ms. Later calls refill the shared list and notify the adapter. A
     * missing banner view makes the call do nothing.
     */
    override fun onWithdrawBannerLoadSuc(withdrawContentList: List<CoinAccount.BannerContent>) {
        val bannerView = requireView().findViewById<Banner<CoinAccount.BannerContent, WithdrawBannerAdapter>?>(R.id.withdraw_banner)
        bannerView?.let {
            if (withdrawBannerAdapter == null) {
                withdrawBannerData = ArrayList<CoinAccount.BannerContent>()
                withdrawBannerData!!.addAll(withdrawContentList)
                val datas = withdrawBannerData!!
                withdrawBannerAdapter = WithdrawBannerAdapter(datas)
                bannerView.addBannerLifecycleObserver(this) //添加生命周期观察者
                    .setAdapter(withdrawBannerAdapter)
                    .removeIndicator()
                    .isAutoLoop(true)
                    .setOrientation(RecyclerView.VERTICAL)
                    .setUserInputEnabled(false)
                    .setLoopTime(3000)
                bannerView.visibility = View.VISIBLE
            } else {
                withdrawBannerData?.clear()
                withdrawBannerData?.addAll(withdrawContentList)
                withdrawBannerAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * When the switch is turned on, it asks for the calendar permission group and, once granted,
     * adds a reminder and stores the result. When it is turned off, it stores false before trying
     * to remove the reminder. Analytics records 2 for a denied permission and 3 for every
     * switch-off, whether or not the removal threw.
     */
    override fun clickCheckBox(doRemind: Boolean) {
        if (doRemind) {
            //开启
            val permissionUtils = PermissionUtils.permission("android.permission-group.CALENDAR")
            permissionUtils.callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: List<String>) {
                    // setRemindEnabled runs before updateSwitch in both outcomes, so the switch is
                    // redrawn after the stored state changes; a failed add also shows a toast.
                    val remindResult = CalendarHelper.addReminder()
                    getPresenter(AccountPresenter::class.java).setRemindEnabled(remindResult)
                    if (remindResult) {
                        requireView().findViewById<DaySignView>(R.id.day_task).updateSwitch()
                    } else {
                        ToastUtil.show("添加提醒失败，请检查系统设置")
                        requireView().findViewById<DaySignView>(R.id.day_task).updateSwitch()
                    }
                }

                override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
                    getPresenter(AccountPresenter::class.java).setRemindEnabled(false)
                    ToastUtil.show("添加提醒失败，请开启日历权限")
                    requireView().findViewById<DaySignView>(R.id.day_task).updateSwitch()
                    Analytics.get().recordEvent("analytics_calendar_reminder", "on" to 2)
                }
            })
            permissionUtils.request()
        } else {
            //取消提醒
            getPresenter(AccountPresenter::class.java).setRemindEnabled(false)
            try {
                CalendarHelper.removeReminder()
            } catch (e: Exception) {
                ToastUtil.show("关闭提醒失败，请开启日历权限")
                requireView().findViewById<DaySignView>(R.id.day_task).updateSwitch()
            }
            Analytics.get().recordEvent("analytics_calendar_reminder", "on" to 3)
        }
    }



    /**
     * Refreshes when a source is given or a task link opened another page (toOther), then resets
     * toOther. Only a non-null source also reloads the banner. Example: returning from a task URL
     * with a null source refreshes the data but requests no new ad.
     */
    override fun onResume(source: String?) {
        super.onResume(source)
        if (source != null || toOther) {
            getPresenter(AccountPresenter::class.java).refresh()
            toOther = false
        }
        if (source != null) {
            bannerAd()
        }
    }


    /**
     * Refreshes first, then opens the sign result dialog. Its actions are, in order: start the
     * double reward, store the reminder choice, and redraw the reminder switch.
     */
    override fun onSignSucc(ret: CoinAccount.SignResult) {
        getPresenter(AccountPresenter::class.java).refresh()
        DaySignDialog(
            ret,
            { signDouble() },
            { doCreate ->
                getPresenter(AccountPresenter::class.java).setRemindEnabled(doCreate)
            },
            {
                requireView().findViewById<DaySignView>(R.id.day_task).updateSwitch()
            }
        ).show(
            childFragmentManager
        )
    }


    /**
     * Set by task clicks that open a URL through CoinHolder and consumed by onResume; the
     * show-scene route does not set it.
     */
    private var toOther = false

    /**
     * Each time the tab becomes visible, the account data is reloaded.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            getPresenter(AccountPresenter::class.java)?.refresh()
        }
    }

    /**
     * Unregisters the login listener that onViewCreated added.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LoginManager.removeListener(this)
    }


    /**
     * Computed once per instance from the application context: 7dp card margins, 10dp corner
     * radius (used only by tip cards) and 4dp elevation, which is applied only on API 21 and
     * above.
     */
    private val marTopAndH: Int = Dimens.dp(AppProxy.getApp(), 7.0f).toInt()
    private val cardCornerRadius: Float = Dimens.dp(AppProxy.getApp(), 10)
    private val cardElevation: Float = Dimens.dp(AppProxy.getApp(), 4)


    /**
     * Reward show callbacks do nothing; refreshing is driven by the report callbacks below.
     */
    override fun onRewardClose(doGet: Boolean) {

    }

    override fun onReward() {

    }

    /**
     * Success and failure both reload the account; areaDelta is called and its result is not used.
     */
    override fun onReportSucc(ret: RewardResult) {
        getPresenter(AccountPresenter::class.java).refresh()
        ret.areaDelta()
    }

    override fun onReportFailed() {
        getPresenter(AccountPresenter::class.java).refresh()
    }

    /**
     * Shown only while attached to an activity.
     */
    override fun onShowTaskSuccDialog(res: CoinAccount.TaskSuccessRes, title: String) {
        activity?.let {
            DialogSceneAdActivity.startWithTaskResult(it, "scene_task_finish", res, title)
        }
    }

    override fun onSignRemindDialogEvent(doCreate: Boolean, ret: CoinAccount.AccountInfo) {
    }

    /**
     * Posts the sign-double reward event, then offers a dialog whose two actions behave the same
     * way. Each shows the preloaded ad when one exists and the fragment is attached. If the ad is
     * null, the fragment is detached or show returns false, it posts the ad event instead.
     */
    override fun onSignDoubleSucc(doubleCoin: Long, snLoadedAd: IDoRewardAd?) {
        SubAdHelper.postRewardEvent(null, "sign_double")
        CoinAdDialog("签到翻倍", "+${doubleCoin}金币", "收入囊中", "sign_double", {
            var isRewarded = false
            if (snLoadedAd != null && activity != null) {
                isRewarded = snLoadedAd.show(requireActivity())
            }
            if (!isRewarded) {
                SubAdHelper.postAdEvent(null, "sign_double")
            }
        }, {
            var isRewarded = false
            if (snLoadedAd != null && activity != null) {
                isRewarded = snLoadedAd.show(requireActivity())
            }
            if (!isRewarded) {
                SubAdHelper.postAdEvent(null, "sign_double")
            }
        }).show(childFragmentManager)
    }

    /**
     * Caps the coral ads at shanhu.limit when the limit is positive. Example: limit 3 with 5 ads
     * keeps the first 3, and limit 0 keeps all 5. Any exception is reported to analytics and
     * rendering continues with whatever dataList holds. The group is then replaced by a single new
     * card view, which is hidden when setData reports the task complete.
     */
    override fun onShanhuPullSuc(coralADs: List<CoralAD>, shanhu: CoinAccount.ShanhuInfo) {
        val dataList = mutableListOf<CoralAD>()
        try {
            if (shanhu.limit > 0 && coralADs.size > shanhu.limit) {
                Logger.debug("maple", "赚钱珊瑚广告返回超出限制，截取")
                dataList.addAll(coralADs.subList(0, shanhu.limit))
            } else {
                dataList.addAll(coralADs)
            }
        } catch (e: Exception) {
            Analytics.get().onThrowable(Throwable("shanhu list sublist exception ${e.message}"))

        }

        val context = context ?: return
        // Clearing first keeps at most one ShanhuCardGroupView in the group, and onShanhuClicked
        // expects that view at index 0.
        requireView().findViewById<LinearLayout>(R.id.shanhu_group).removeAllViews()
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val childView = ShanhuCardGroupView(context, null).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                elevation = this@TabAccountFragment.cardElevation
            }
        }
        lp.leftMargin = marTopAndH
        lp.rightMargin = marTopAndH
        lp.bottomMargin = marTopAndH
        requireView().findViewById<LinearLayout>(R.id.shanhu_group).addView(childView, lp)
        val isComplete = childView.setData(dataList, shanhu)
        if (isComplete) {
            childView.visibility = View.GONE
        } else {
            childView.visibility = View.VISIBLE
        }
    }

    /**
     * A failed pull clears the coral cards while attached.
     */
    override fun onShanhuPullFail() {
        context ?: return
        requireView().findViewById<LinearLayout>(R.id.shanhu_group).removeAllViews()
    }

    /**
     * Shows the reward toast with the coral amount, posts a coin update event, then reloads the
     * coral cards with the same info.
     */
    override fun onShanhuReward(shanhu: CoinAccount.ShanhuInfo) {
        CoinToaster.showCoin("高额奖励", shanhu.amount, "shanhu_download_task")
        EventCenter.getDefault().post(CoinUpdateEvent(15))
        getPresenter(AccountPresenter::class.java).loadShanhu(shanhu)
    }

    /**
     * Returns unless the first child of shanhu_group is a ShanhuCardGroupView; otherwise it
     * dismisses that view's dialog.
     */
    override fun onShanhuClicked() {
        if (context == null || requireView().findViewById<LinearLayout>(R.id.shanhu_group) == null
            || requireView().findViewById<LinearLayout>(R.id.shanhu_group).childCount <= 0
            || requireView().findViewById<LinearLayout>(R.id.shanhu_group).getChildAt(0) == null
            || requireView().findViewById<LinearLayout>(R.id.shanhu_group).getChildAt(0) !is ShanhuCardGroupView) {
            return
        }
        val child = requireView().findViewById<LinearLayout>(R.id.shanhu_group).getChildAt(0) as ShanhuCardGroupView
        child.dismissDialog()
    }

    override fun onScrollTop() {
        requireView().findViewById<NestedScrollView>(R.id.scroll_view).scrollTo(0, 0)
    }

    /**
     * Uses the same grow-then-bind pattern as reloadTaskGroup, with TipsCardView children that get
     * the corner radius. Cards beyond the tip count are hidden and never removed, and tips have no
     * completion state, so every bound card is shown.
     */
    override fun onConfigGet(group: List<ConfigManager.TipGroup>) {
        val context = context ?: return
        val size = group.size
        val delta = size - requireView().findViewById<LinearLayout>(R.id.tips_group).childCount
        for (i in 0 until delta) {
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val childView = TipsCardView(context, null).apply {
                setRadius(this@TabAccountFragment.cardCornerRadius)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    elevation = this@TabAccountFragment.cardElevation
                }
            }
            lp.leftMargin = marTopAndH
            lp.rightMargin = marTopAndH
            lp.bottomMargin = marTopAndH
            requireView().findViewById<LinearLayout>(R.id.tips_group).addView(childView, lp)
        }

        for (i in 0 until requireView().findViewById<LinearLayout>(R.id.tips_group).childCount) {
            val data = group.getOrNull(i)
            val child = requireView().findViewById<LinearLayout>(R.id.tips_group).getChildAt(i)
            if (data != null && child is TipsCardView) {
                child.setData(data)
                child.visibility = View.VISIBLE
            } else {
                child.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Key in the key-value store for the one-shot new-user withdraw dialog; onLoadSucc sets it
         * and both dialog paths clear it after showing.
         */
        const val KEY_NEW_USER_SHOW_WITHDRAW_DIALOG = "NEW_USER_SHOW_WITHDRAW_DIALOG"
    }

}
