package lib.coin.core.account

import android.app.Activity
import androidx.fragment.app.Fragment
import ad.scene.RewardAdPresenter
import ad.scene.RewardListener
import ad.scene.RewardResult
import ad.util.Logger
import app.ads.AppInitializer
import app.ads.CoinHolder
import app.ads.LoginManager
import app.coin.config.ActivityRecorder
import app.coin.config.UiDispatcher
import app.coin.event.CoinUpdateEvent
import app.coin.exec.BasePresenter
import app.coin.moku.MokuManager
import app.coin.ui.CoinToaster
import app.coin.utils.ToastUtil
import app.signin.ApiRequest2
import com.lanrenor.lib_coin.account.shanhu.ShanhuManager
import com.rallebex.lib.app_proxy.app.AppProxy
import com.tz.sdk.coral.ad.CoralAD
import com.tz.sdk.coral.callback.CoralADListener
import com.tz.sdk.core.ad.ADError
import com.tz.sdk.coral.task.TaskResult
import core.platform.base.util.storage.KeyValueStoreProvider
import lib.coin.app.ad.KsDrawAdWrapper
import org.greenrobot.eventbus.EventBus

/**
 * The earn page's requests to the coin server: the home (coins, sign card, tasks), the account's
 * extras (treasure box, floating coins, recent withdraws), sign-in and its doubling, the calendar
 * reminder switch, tasks and the treasure box. Answers go to the attached [CoinAccount.AccountView]
 * on the main thread; a refusal of the server is shown as a toast with its message.
 */
class AccountPresenter : BasePresenter<CoinAccount.AccountView>() {

    /** The last home answer, for the sign card's doubling amount and the reminder dialog. */
    private var home: CoinAccount.HomeData? = null
    private var showAccountScene = true
    private var signVisible = true
    private var blessingVisible = true
    private var coinVisible = true

    fun setShowAccountScene(show: Boolean) {
        showAccountScene = show
    }

    fun setSignVisible(visible: Boolean) {
        signVisible = visible
    }

    /** Reloads all the page shows: the home and the account's extras. */
    fun refresh() {
        loadHome()
        loadAccount()
    }

    // The older page (TabAccountFragment) names the same requests and switches so.
    fun loadAll() = loadAccount()

    fun loadTasks() = loadHome()

    fun loadShanhu(info: CoinAccount.ShanhuInfo?) = handleShanhu(info)

    fun onTaskClick(task: CoinAccount.TaskItem) = executeTask(task)

    fun showSignDouble(activity: Activity) = requestSignDouble(activity)

    fun setRemindEnabled(on: Boolean) = setCalendarReminder(on)

    /** Off: the treasure box (blessing) answer is handed on empty. */
    fun setBlessingVisible(visible: Boolean) {
        blessingVisible = visible
    }

    /** Off: the floating coins answer is handed on empty. */
    fun setCoinVisible(visible: Boolean) {
        coinVisible = visible
    }

    fun loadHome() {
        launch {
            try {
                LoginManager.prepare()
                val ret = ApiRequest2.create().path("/account/home")
                    .param("sign", if (signVisible) 1 else 0)
                    .parse(CoinAccount.HomeData::class.java).execute(false, true)
                home = ret
                UiDispatcher.post { view?.onLoadSucc(ret) }
            } catch (e: Exception) {
                Logger.log("coin_page", "home failed ${e.message}")
            } finally {
                UiDispatcher.post { view?.onLoadEnd() }
            }
        }
    }

    /** The account's extras: treasure box, floating coins and the withdraw marquee. */
    class AccountExtras(
        val treasure: CoinAccount.TreasureInfo = CoinAccount.TreasureInfo(),
        val floatingCoin: CoinAccount.FloatingCoinInfo = CoinAccount.FloatingCoinInfo(),
        val withdraws: List<CoinAccount.WithdrawContent> = emptyList(),
    )

    fun loadAccount() {
        launch {
            try {
                LoginManager.prepare()
                val ret = ApiRequest2.create().path("/account/info")
                    .parse(AccountExtras::class.java).execute(false, true)
                UiDispatcher.post {
                    val v = view ?: return@post
                    v.onLoadSucc(if (showAccountScene && blessingVisible) ret.treasure else CoinAccount.TreasureInfo())
                    v.onLoadSucc(if (showAccountScene && coinVisible) ret.floatingCoin else CoinAccount.FloatingCoinInfo())
                    v.onWithdrawBannerLoadSuc(ArrayList(ret.withdraws))
                    v.onNewUserShowWithdraw()
                }
            } catch (e: Exception) {
                Logger.log("coin_page", "account info failed ${e.message}")
            }
        }
    }

    fun signIn(activity: Activity?, showDialog: Boolean) {
        launch(forceExec = true) {
            try {
                LoginManager.prepare()
                val ret = ApiRequest2.create().path("/sign/in")
                    .parse(CoinAccount.SignResult::class.java).execute(true, false)
                EventBus.getDefault().post(CoinUpdateEvent(3))
                UiDispatcher.post {
                    if (showDialog) view?.onSignSucc(ret) else CoinToaster.showCoin("签到成功", ret.coin, "sign")
                }
            } catch (e: Exception) {
                UiDispatcher.post { ToastUtil.show(e.message ?: "签到失败") }
            }
        }
    }

    /**
     * Loads the doubling's reward video; the server pays the doubling when the video's reward
     * fires, and the page shows the video through [CoinAccount.AccountView.onSignDoubleSucc].
     */
    fun requestSignDouble(activity: Activity) {
        val amount = home?.signRemind?.todayCoins ?: 0L
        launch(forceExec = true) {
            try {
                val ad = KsDrawAdWrapper.loadRewardAdAsync(AppInitializer.getConfig().adConfig.reward, activity, "sign_double", {
                    payDouble()
                }, {})
                UiDispatcher.post { view?.onSignDoubleSucc(amount, ad) }
            } catch (e: Exception) {
                UiDispatcher.post { ToastUtil.show("视频加载失败，请稍后再试") }
            }
        }
    }

    private fun payDouble() {
        launch {
            try {
                LoginManager.prepare()
                val ret = ApiRequest2.create().path("/sign/double")
                    .parse(CoinAccount.SignResult::class.java).execute(true, false)
                EventBus.getDefault().post(CoinUpdateEvent(3))
                UiDispatcher.post {
                    CoinToaster.showCoin("签到翻倍", ret.coin, "sign_double")
                    loadHome()
                }
            } catch (e: Exception) {
                UiDispatcher.post { ToastUtil.show(e.message ?: "翻倍失败") }
            }
        }
    }

    /** Tells the server whether the sign-in reminder is on. */
    fun setCalendarReminder(on: Boolean) {
        KeyValueStoreProvider.store().putBoolean(REMIND_KEY, on)
        launch {
            try {
                ApiRequest2.create().path("/sign/reminder").param("on", if (on) 1 else 0).execute(true, false)
            } catch (e: Exception) {
                Logger.log("coin_page", "reminder failed ${e.message}")
            }
        }
    }

    /**
     * Runs an in-app task by its kind: a reward video, the ShanHu cards, the Moku task wall or a
     * web page; a finished task is reported to the server, which pays its reward.
     */
    fun executeTask(task: CoinAccount.TaskItem) {
        val activity = ((view as? Fragment)?.activity) ?: ActivityRecorder.currentActivity() ?: return
        when (task.kind) {
            "video" -> {
                // the page hears the video as its own reward listener; a paid video finishes the task
                val page = view as? RewardListener
                val presenter = RewardAdPresenter()
                presenter.attach(object : RewardListener {
                    override fun onReward() { page?.onReward() }
                    override fun onRewardClose(isFinish: Boolean) { page?.onRewardClose(isFinish) }
                    override fun onReportSucc(ret: RewardResult) {
                        page?.onReportSucc(ret)
                        finishTask(task, afterVideo = true)
                    }
                    override fun onReportFailed() { page?.onReportFailed() }
                    override fun onExecStart(info: BasePresenter.ExecInfo<*>) { page?.onExecStart(info) }
                    override fun onExecEnd(info: BasePresenter.ExecInfo<*>) { page?.onExecEnd(info) }
                })
                presenter.showRewardAd(activity, task.placement.ifEmpty { AppInitializer.getConfig().adConfig.reward },
                    "task_${task.id}", "task", task.title) {}
            }
            "moku" -> launch(forceExec = true) {
                try {
                    MokuManager.initMoku(activity)
                    MokuManager.startSdk()
                } catch (e: Exception) {
                    UiDispatcher.post { ToastUtil.show(e.message ?: "任务打开失败") }
                }
            }
            "shanhu" -> home?.shanhu?.let { handleShanhu(it) }
            else -> {
                val url = task.url.ifEmpty { task.link }
                if (url.isNotEmpty()) CoinHolder.getInstance().openUrl(url)
            }
        }
    }

    private fun finishTask(task: CoinAccount.TaskItem, afterVideo: Boolean) {
        launch {
            try {
                LoginManager.prepare()
                val ret = ApiRequest2.create().path("/task/finish").param("id", task.id)
                    .param("video", if (afterVideo) 1 else 0)
                    .parse(CoinAccount.TaskResult::class.java).execute(true, false)
                UiDispatcher.post {
                    view?.onShowTaskSuccDialog(ret, task.title)
                    loadHome()
                }
            } catch (e: Exception) {
                UiDispatcher.post { ToastUtil.show(e.message ?: "任务失败") }
            }
        }
    }

    /**
     * Pulls the ShanHu download cards from the Coral engine for the page; a card's finished task
     * is paid by the coin server (`/shanhu/reward`).
     */
    fun handleShanhu(info: CoinAccount.ShanhuInfo?) {
        if (info == null) return
        val context = (view as? Fragment)?.context ?: AppProxy.getApp()
        launch {
            try {
                ShanhuManager.initShanhuSDK(context, context.packageName)
                ShanhuManager.loadDownloadAd(context, object : CoralADListener() {
                    override fun onAdLoaded(ads: List<CoralAD>?) {
                        UiDispatcher.post {
                            if (ads.isNullOrEmpty()) view?.onShanhuPullFail() else view?.onShanhuPullSuc(ads, info)
                        }
                    }

                    override fun onAdFailed(error: ADError?) {
                        UiDispatcher.post { view?.onShanhuPullFail() }
                    }

                    override fun onAdClicked(ad: CoralAD?): Boolean {
                        UiDispatcher.post { view?.onShanhuClicked() }
                        return super.onAdClicked(ad)
                    }

                    override fun onTaskSubmitSuccess(results: MutableList<TaskResult>?) {
                        super.onTaskSubmitSuccess(results)
                        payShanhu(info)
                    }
                })
            } catch (e: Exception) {
                Logger.log("coin_page", "shanhu failed ${e.message}")
                UiDispatcher.post { view?.onShanhuPullFail() }
            }
        }
    }

    private fun payShanhu(info: CoinAccount.ShanhuInfo) {
        launch {
            try {
                val ret = ApiRequest2.create().path("/shanhu/reward").param("id", info.id)
                    .parse(CoinAccount.ShanhuInfo::class.java).execute(true, false)
                UiDispatcher.post { view?.onShanhuReward(ret) }
            } catch (e: Exception) {
                UiDispatcher.post { ToastUtil.show(e.message ?: "") }
            }
        }
    }

    fun openTreasureBox(activity: Activity) {
        launch(forceExec = true) {
            try {
                LoginManager.prepare()
                val ret = ApiRequest2.create().path("/treasure/open")
                    .parse(CoinAccount.TreasureInfo::class.java).execute(true, false)
                EventBus.getDefault().post(CoinUpdateEvent(4))
                UiDispatcher.post {
                    CoinToaster.showCoin("宝箱奖励", ret.amount, "treasure_box")
                    view?.onLoadSucc(ret)
                }
            } catch (e: Exception) {
                UiDispatcher.post { ToastUtil.show(e.message ?: "宝箱还没准备好") }
            }
        }
    }

    companion object {
        const val REMIND_KEY = "sign_remind_on"
    }
}
