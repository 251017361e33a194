/*
 * Loads a rewarded video, has the caller show it, and after it closes asks the server for reward
 * coins if the viewer earned them. The ad's close callback sends a result code into a conflated
 * channel, and the launched task waits up to 60 seconds for that code before recording it in
 * analytics. Listener callbacks and coin toasts go through UiDispatcher.postToMain, while the
 * network report runs on AppTaskScope. fetchReward builds that report request and posts a coin
 * update event on EventBus once it returns.
 */
package ad.scene

import android.app.Activity
import app.ads.LoginManager
import app.analytics.impl.Analytics
import ad.util.Logger
import lib.coin.app.ad.KsDrawAdWrapper
import app.coin.config.UiDispatcher
import app.coin.event.CoinUpdateEvent
import app.coin.exec.Executors as AppTaskScope
import app.coin.ui.CoinToaster
import app.coin.utils.ToastUtil
import app.signin.AntiFraudManager
import app.signin.ApiRequest2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.EventBus

/**
 *  激励视频的展示控制器：
 *  直接load广告，展示并拿返回的金币信息发奖.
 */

open class RewardAdPresenter : RewardAdBase() {

    /**
     * A null scene skips the server report (code 4), and msg replaces the default load-failure
     * toast, where an empty string shows no toast at all.
     */
    fun showRewardAd(activity: Activity, placement: String, value: String, scene: String?, msg: String?, videoShow: () -> Unit) {

        launchTask(true) {
            // 结果码：1 发奖成功，2 上报失败，3 未获得奖励，4 无场景
            val closeChannel = Channel<Int>(Channel.CONFLATED)
            try {
                Logger.info("kitt", scene.toString() + " 激励视频->start ")
                // Written by the reward callback and read by the close callback, so a report is
                // only made when the reward fires before the close.
                var isReward = false
                // If this call throws, control goes straight to the catch below, so videoShow is
                // never posted.
                KsDrawAdWrapper.loadRewardAdSync(placement, activity, value,
                        {
                            Logger.info("kitt", scene.toString() + " 激励视频->reward ")
                            isReward = true
                            mListener?.onReward()
                        },
                        {
                            Logger.info("kitt", scene.toString() + " 激励视频->report_close  " + isReward)
                            // 激励视频上报刷金币
                            if (scene != null) {
                                // A viewer who closes the video before the reward fires gets code
                                // 3 and no request is sent.
                                if (isReward) {
                                    // The request runs here rather than in the close callback, and
                                    // its outcome reaches the waiting task only through
                                    // closeChannel.
                                    AppTaskScope.launch {
                                        try {
                                            val data = fetchReward(scene)
                                            Logger.info("kitt", scene.toString() + "激励视频->report_succ")
                                            UiDispatcher.postToMain {
                                                // data.coin comes from the server response, while
                                                // value is the same string given to the ad loader.
                                                CoinToaster.showCoin("观看视频获得金币", data.coin, value)
                                                mListener?.onReportSucc(data)
                                            }
                                            try {
                                                // trySend on a channel already closed by the finally
                                                // block only fails, so a late report ends quietly
                                                // after the wait has ended.
                                                closeChannel.trySend(1)
                                            } catch (e: Exception) {
                                                Logger.error("kitt", "", e)
                                            }
                                        } catch (e: Exception) {
                                            Logger.error("kitt", scene.toString() + "激励视频->report_fail", e)
                                            UiDispatcher.postToMain {
                                                mListener?.onReportFailed()
                                            }
                                            try {
                                                closeChannel.trySend(2)
                                            } catch (ex: Exception) {
                                                Logger.error("kitt", "", ex)
                                            }
                                        }
                                    }
                                } else {
                                    try {
                                        closeChannel.trySend(3)
                                    } catch (ex: Exception) {
                                        Logger.error("kitt", "", ex)
                                    }
                                    Logger.info("kitt", scene.toString() + "激励视频->reward_fail")
                                }
                            } else {
                                try {
                                    closeChannel.trySend(4)
                                } catch (ex: Exception) {
                                    Logger.error("kitt", "", ex)
                                }
                            }
                            // Called as soon as the ad closes, even while the report above is
                            // still running, with false telling it apart from the load-failure
                            // close in the catch block.
                            mListener?.onRewardClose(false)
                        })
                // 在主线程展示广告
                UiDispatcher.postToMain { videoShow() }
                // rs is null if no code arrives within 60000 ms, and that case is recorded below
                // as 0.
                val rs = withTimeoutOrNull(60000L) { closeChannel.receive() }
                Logger.info("kitt", "$rs")
                Analytics.getInstance().recordEvent("reward_ad_get", "attr_int_id" to (rs ?: 0))
            } catch (e: Exception) {
                Logger.error("kitt", scene.toString() + "激励视频->load_fail", e)
                // When the task is cancelled the toast is skipped, but the listener still receives
                // onRewardClose(true).
                if (e !is CancellationException) {
                    val text = msg ?: "视频还在路上，休息几分钟再来哦~"
                    if (text.isNotEmpty()) {
                        ToastUtil.show(text)
                    }
                }
                UiDispatcher.postToMain {
                    mListener?.onRewardClose(true)
                }
            } finally {
                // Runs on every exit, including the timeout path where no code was received.
                closeChannel.close()
            }
        }
    }

    /**
     * Any exception from execute reaches the caller, which turns it into code 2; category may be
     * null here, though showRewardAd only passes a non-null scene.
     */
    fun fetchReward(category: String?): RewardResult {
        val request = ApiRequest2.create()
        request.path("/incentive/reward")
        request.param("category", category)
        request.param("smid", AntiFraudManager.getDeviceId())
        // Runs after the parameters are set and before execute, so it always happens before the
        // request goes out.
        LoginManager.prepare()
        val result = request.parse(RewardResult::class.java).execute(true, false)
        // Only reached when execute returns normally, so a failed request posts no coin update.
        EventBus.getDefault().post(CoinUpdateEvent(8))
        return result
    }
}
