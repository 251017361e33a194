/*
 * Drives the withdraw screen. It loads the goods list, keeps only type 1 goods and posts start,
 * success and end callbacks to the view. It submits a withdrawal, then shows either a review toast
 * or a success dialog, and reloads the wallet in both cases. It also pulls a Shanhu ad task whose
 * listener reports each stage to analytics and AdReporter and forwards results to the view. The
 * presenter registers with LoginManager when constructed and unregisters in destroy, so WeChat
 * bind and unbind events reload the wallet while it is alive.
 */
package app.coin.withdraw

import android.app.Activity
import android.content.Intent
import app.analytics.impl.Analytics
import ad.util.Logger
import app.channel.AppChannelUtils
import app.ads.CoinHolder
import app.ads.LoginManager
import app.coin.config.ConfigManager
import app.coin.config.UiDispatcher
import app.coin.exec.BasePresenter
import app.signin.AntiFraudManager
import app.signin.ApiRequest2
import app.coin.utils.ToastUtil
import app.report.ads.AdReporter
import com.privitro.sdk.PriviTroSdk
import com.google.gson.annotations.SerializedName
import com.rallebex.lib.app_proxy.app.AppProxy
import com.lanrenor.lib_coin.account.shanhu.ShanhuManager
import com.lanrenor.lib_coin.account.withdraw.WithDrawSuccDialogActivity
import com.tz.sdk.coral.ad.CoralAD
import com.tz.sdk.coral.callback.CoralADListener
import com.tz.sdk.coral.callback.h5.DownloadProcess
import com.tz.sdk.coral.task.RewardTask
import com.tz.sdk.coral.task.TaskResult
import com.tz.sdk.core.ad.ADError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WithdrawPresenter : BasePresenter<WithdrawView>(), LoginManager.LoginListener {

    /**
     * Response body of /withdraw/create, filled through the SerializedName keys; withdraw reads
     * only status.
     */
    class CreateResult {
        @SerializedName("order_id")
        var orderId: String? = null

        @SerializedName("status")
        var status: Int? = null

        /**
         * Value equality over both fields, so two results with the same order id and status are
         * equal, including when a field is null on both sides.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CreateResult) return false
            return orderId == other.orderId && status == other.status
        }

        override fun hashCode(): Int {
            // A null field hashes as 0; for example orderId null and status 3 give 31 * 0 + 3 = 3.
            var result = orderId?.hashCode() ?: 0
            result = 31 * result + (status?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Retcreate(order_id=$orderId, status=$status)"
        }
    }

    /**
     * Login and logout need no action here; only WeChat bind and unbind reload the wallet.
     */
    override fun onLogin(memberId: Long, isBindWeChat: Boolean, isReLogin: Boolean) {
    }

    override fun onBindWeChat(memberId: Long) {
        // A bind or unbind reloads the wallet list through refreshWallet.
        refreshWallet(true)
    }

    override fun onUnBindWeChat(memberId: Long) {
        refreshWallet(false)
    }

    override fun onLogout(memberId: Long) {

    }

    /**
     * Registering here and unregistering in destroy stops WeChat bind and unbind events from
     * reaching a presenter that no longer has a view.
     */
    init {
        LoginManager.addListener(this)
    }

    /**
     * super.destroy runs first, then the listener is removed so later bind events no longer reach
     * this presenter.
     */
    override fun destroy() {
        super.destroy()
        LoginManager.removeListener(this)
    }

    /**
     * The view sees onLoadStart, then onLoadSucc with the filtered goods, and onLoadEnd in every
     * case because it is posted from finally. If buildGoodsList throws, onLoadSucc and the Shanhu
     * init are skipped but onLoadEnd is still posted.
     */
    fun refreshWallet(isLoginReload: Boolean) {
        launch(forceExec = false) {
            UiDispatcher.post { view?.onLoadStart() }
            try {
                val goodsResp = buildGoodsList()
                // The badge lookup runs on the already filtered list, so only type 1 goods can
                // match.
                val medal = goodsResp.goods?.firstOrNull { it.kind == 1 } // 徽章
                // Each load clears any selection, so no item stays selected from an earlier load.
                goodsResp.goods?.forEach {
                    it.selected = 0
                }
                if (medal != null) {
                    Analytics.instance().record("analytics_with_draw_init_enough")
                }
                Logger.log("kitt", "$goodsResp")
                UiDispatcher.post { view?.onLoadSucc(goodsResp) }
                // The Shanhu SDK is initialised on the main thread only when the config count is
                // at least 1 and PriviTroSdk is enabled. An init failure is logged and does not fail
                // the wallet load.
                if (goodsResp.config.count >= 1 && PriviTroSdk.enable()) {
                    withContext(Dispatchers.Main) {
                        try {
                            ShanhuManager.instance.initShanhuSDK(AppProxy.getApp(), AppChannelUtils.getChannelId(AppProxy.getApp()))
                        } catch (e: Exception) {
                            Logger.log("cherry", "提现页面珊瑚初始化失败了~ ${e.message}")
                        }
                    }
                }
            } finally {
                UiDispatcher.post { view?.onLoadEnd() }
            }
        }
    }

    /**
     * Submits the chosen goods item together with the anti-fraud device id;
     * LoginManager.prepareRequest is called before each fetch in this class.
     */
    fun withdraw(activity: Activity, item: WithdrawGoodsItem) {
        launch(forceExec = true) {
            CoinHolder.instance.coinHost.getCallback()?.onMessage("withdraw")
            val request = ApiRequest2.newRequest()
            request.path("/withdraw/create")
            request.param("goods_id", item.id)
            request.param("smid", AntiFraudManager.getDeviceId())
            LoginManager.prepareRequest()
            val ret = request.request(CreateResult::class.java).fetch(false, false)
            // Status 3 takes the review branch; any other status, null included, takes the success
            // branch.
            if (ret.status == 3) {
                ToastUtil.show("您的提现已收到，正在审核中，具体请关注提现记录")
                refreshWallet(false)
            } else {
                // refreshWallet starts its own coroutine, so the reload and the success dialog run
                // independently of each other.
                refreshWallet(false)
                UiDispatcher.post {
                    val context = AppProxy.getApp()
                    view?.onWithDrawSucc(item)
                    // Started from the application context, which has no task of its own, so
                    // FLAG_ACTIVITY_NEW_TASK is needed; the dialog receives the item's cash
                    // amount.
                    val dialog = Intent(context, WithDrawSuccDialogActivity::class.java)
                    dialog.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    dialog.putExtra("cash", item.cash)
                    context.startActivity(dialog)
                }
            }
        }
    }

    /**
     * Starts a Shanhu ad load. The shanhu argument is passed back unchanged to the view on a
     * successful pull and on reward.
     */
    fun pullShanhuTask(shanhu: ShanhuPullResult) {
        Logger.log("cherry","提现页面 >>> onShanhuPull 134 134 134,获取珊瑚任务")
        // The listener captures this variable and reads it when each event fires. Events that
        // arrive before loadRandomAd returns report 103; later ones report the returned channel.
        var shanhuChannel = 103
        var shanhuTag = "shanhu103"
        launch(forceExec = false) {
            val context = AppProxy.getApp()
            val mBraneNexListener = object : CoralADListener() {
                // True while an app download is running and cleared when it finishes. During that
                // time download() returns false without calling super, so a second download is
                // refused.
                private var downloading = false
                override fun download(process: DownloadProcess?): Boolean {
                    return if (downloading) {
                        false
                    } else super.download(process)
                }

                override fun onAdFailed(error: ADError?) {
                    super.onAdFailed(error)
                    Logger.log("cherry", "<<< 广告失败 ${error?.toString()}")
                    AdReporter.reportFail("Coin_Shanhu_Task", "shanhu134", "withdraw_shanhu_task", error?.toString())
                    UiDispatcher.post {
                        view?.onShanhuPullFail()
                    }
                    Analytics.instance().recordEvent("analytics_shan_hu", "name" to "shanhu_ad_pull_fail", "attr_int_count" to 1, "attr_int_id" to shanhuChannel)

                }

                override fun onAdLoaded(ads: MutableList<CoralAD>?) {
                    // A null or empty ad list counts as a failed pull.
                    if (ads.isNullOrEmpty()) {
                        Analytics.instance().recordEvent("analytics_shan_hu", "name" to "shanhu_task_pull_0", "attr_int_count" to 1, "attr_int_id" to shanhuChannel)
                        view?.onShanhuPullFail()
                    } else {
                        UiDispatcher.post {
                            view?.onShanhuPullSuc(ads, shanhu)
                        }
                        // The event name carries the count; for example, three ads record
                        // shanhu_task_pull_amount3.
                        Analytics.instance().recordEvent("analytics_shan_hu", "name" to "shanhu_task_pull_amount${ads.size}", "attr_int_count" to 1, "attr_int_id" to shanhuChannel)
                    }
                }

                override fun onTaskAvailable(task: RewardTask?): Boolean {
                    Logger.log("cherry", "<<< onTaskAvailable $task")
                    return super.onTaskAvailable(task)
                }

                override fun onTaskNotAvailable(code: Int, e: ADError?): Boolean {
                    Logger.log("cherry", "<<< onTaskNotAvailable $code ||| $e")
                    return super.onTaskNotAvailable(code, e)
                }

                override fun onTaskSubmitFailed(task: RewardTask?, error: ADError?) {
                    super.onTaskSubmitFailed(task, error)
                    Analytics.instance().recordEvent("analytics_shan_hu", "name" to "shanhu_task_submit_fail", "attr_int_count" to 1, "attr_int_id" to shanhuChannel)
                    Logger.log("cherry", "<<< onTaskSubmitFailed $task ||| $error")
                }

                override fun onTaskSubmitSuccess(results: MutableList<TaskResult>?) {
                    super.onTaskSubmitSuccess(results)
                    Analytics.instance().recordEvent("analytics_shan_hu", "name" to "shanhu_task_submit_suc", "attr_int_count" to 1, "attr_int_id" to shanhuChannel)
                    Logger.log("cherry", "<<< onTaskSubmitSuccess $results")
                    view?.onShanhuReward(shanhu)
                }

                override fun onAdClicked(ad: CoralAD?): Boolean {
                    Logger.log("cherry", "<<< 广告点击下载了 $ad")
                    AdReporter.reportClick("Coin_Shanhu_Task", "shanhu134", "withdraw_shanhu_task")
                    Analytics.instance().recordEvent("analytics_shan_hu", "name" to "shanhu_task_clicked", "attr_int_count" to 1, "attr_int_id" to shanhuChannel)
                    UiDispatcher.post {
                        view?.onShanhuClicked()
                    }
                    return super.onAdClicked(ad)
                }

                override fun onAdShow(ad: CoralAD?): Boolean {
                    Logger.log("cherry", "<<< 广告展示 $ad")
                    AdReporter.reportShow("Coin_Shanhu_Task", "shanhu134", "withdraw_shanhu_task")
                    Analytics.instance().recordEvent("analytics_shan_hu", "name" to "shanhu_task_show", "attr_int_count" to 1, "attr_int_id" to shanhuChannel)
                    return super.onAdShow(ad)
                }

                override fun onAppActivated(ad: CoralAD?, packageName: String?, extra: String?): Boolean {
                    Analytics.instance().recordEvent("analytics_shan_hu", "name" to "shanhu_task_appActivated", "attr_int_count" to 1, "attr_int_id" to shanhuChannel)
                    Logger.log("cherry", "<<< 应用打开活跃中")
                    return super.onAppActivated(ad, packageName, extra)
                }

                // Clears the downloading flag so a new download can start, and returns false
                // instead of the base result.
                override fun onAppDownloaded(ad: CoralAD?, packageName: String?, path: String?): Boolean {
                    Analytics.instance().recordEvent("analytics_shan_hu", "name" to "shanhu_task_downLoaded", "attr_int_count" to 1, "attr_int_id" to shanhuChannel)
                    downloading = false
                    return false
                }

                // Marks the download as running so download() refuses more requests until
                // onAppDownloaded; the toast is posted through UiDispatcher.
                override fun onAppDownloading(ad: CoralAD?, path: String?): Boolean {
                    Logger.log("cherry", "<<< 广告点击，去下载，下载中")
                    Analytics.instance().recordEvent("analytics_shan_hu", "name" to "shanhu_task_downLoading", "attr_int_count" to 1, "attr_int_id" to shanhuChannel)
                    UiDispatcher.post {
                        ToastUtil.show("后台极速下载中，请耐心等待")
                    }
                    downloading = true
                    return false
                }

                override fun onAppInstalled(ad: CoralAD?, packageName: String?, extra: String?): Boolean {
                    Analytics.instance().recordEvent("analytics_shan_hu", "name" to "shanhu_task_appInstalled", "attr_int_count" to 1, "attr_int_id" to shanhuChannel)
                    Logger.log("cherry", "<<< 应用下载完成")
                    return super.onAppInstalled(ad, packageName, extra)
                }
            }

            val extendConfig = ConfigManager.getConfig().expand
            // Falls back to channel 100 when the config has no expand section or no withdraw
            // channel set.
            val configChannel = extendConfig?.withDrawShanhuChannel ?: 100

            // loadRandomAd returns the channel it used, and that value replaces the default 103
            // for later events.
            shanhuChannel = ShanhuManager.instance.loadRandomAd(context, mBraneNexListener, configChannel)

            // Any returned channel other than 103 is tagged shanhu134.
            shanhuTag = if (shanhuChannel == 103) "shanhu103" else "shanhu134"

            Analytics.instance().recordEvent("analytics_shan_hu", "name" to "shanhu_task_pull", "attr_int_count" to 1, "attr_int_id" to shanhuChannel)
            AdReporter.reportPull("Coin_Shanhu_Task", shanhuTag, "account_shanhu_task")

        }
    }

    /**
     * Keeps only type 1 goods, and each kept item gets its image URLs joined by commas in
     * combined. Other items have combined cleared and are left out of the returned response.
     */
    fun buildGoodsList(): WithdrawGoodsResponse {
        val goodsResp = loadGoods()
        val goods = mutableListOf<WithdrawGoodsItem>()
        for (good in goodsResp.goods) {
            if (good.type == 1) {
                val builder = StringBuilder()
                // Commas go only between URLs: ["a","b","c"] gives "a,b,c", one URL gives just
                // that URL, and no images give "".
                good.images.forEachIndexed { index, url ->
                    builder.append(url)
                    if (index != good.images.size - 1) {
                        builder.append(",")
                    }
                }
                good.combined = builder.toString()
                goods.add(good)
            } else {
                good.combined = ""
            }
        }
        goodsResp.goods = goods
        return goodsResp
    }

    /**
     * Fetches the goods list. When the response code is 1 and a user is logged in, it also calls
     * /account/changeId, and if a new login key comes back it logs in again with the new member
     * id. It always returns the original goods response.
     */
    fun loadGoods(): WithdrawGoodsResponse {
        val request = ApiRequest2.newRequest()
        request.path("/withdraw/goods")
        LoginManager.prepareRequest()
        val goodsResp = request.request(WithdrawGoodsResponse::class.java).fetch(false, false)
        val userInfo = LoginManager.getUserInfo()
        if (goodsResp.code == 1 && userInfo != null) {
            val reTokenReq = ApiRequest2.newRequest()
            reTokenReq.path("/account/changeId")
            LoginManager.prepareRequest()
            val changeResult = reTokenReq.request(ChangeIdResponse::class.java).fetch(false, false)
            Logger.log("kitt", "reToken")
            // Records whether a non-empty new login key was returned.
            Analytics.instance().recordEvent("analytics_reset_token", "int_status" to !(changeResult.newLoginKey.isNullOrEmpty() || changeResult.newLoginKey!!.isEmpty()))
            if (!(changeResult.newLoginKey.isNullOrEmpty() || changeResult.newLoginKey!!.isEmpty())) {
                // The stored user info gets the new member id before login is called, so the
                // relogin carries it; the current WeChat login state is passed through unchanged.
                userInfo.memberId = changeResult.newMemberId
                LoginManager.login(changeResult.newLoginKey!!, userInfo, false, LoginManager.isWeChatLoggedIn(), false)
            }
        }
        return goodsResp
    }
}
