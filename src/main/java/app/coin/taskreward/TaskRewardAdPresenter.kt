/*
 * Loads a reward video for a task category and, once it has been watched to the end and then
 * closed, asks the server at /incentive/reward for the coin payout and shows it in a toast. loadAd
 * runs inside the presenter's launch block and stores the loaded ad in mRewardAd. The close
 * callback reads that ad's price, and the listener gets the ad through onGetEnd on the UI
 * dispatcher. abortAd claims a reward with ad type 4 and no ad value. fetchReward returns the
 * server result synchronously.
 */
package app.coin.taskreward

import android.app.Activity
import app.ads.AppInitializer
import app.ads.LoginManager
import app.coin.config.UiDispatcher
import app.coin.request.RequestError
import app.coin.event.CoinUpdateEvent
import app.coin.event.RewardRefreshEvent
import app.coin.exec.Executors
import app.coin.exec.LoadCallback
import app.coin.ui.CoinToaster
import ad.scene.RewardAdPresenter
import ad.util.Logger
import lib.coin.app.account.taskreward.TaskRewardView
import app.signin.AntiFraudManager
import app.signin.ApiRequest2
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper
import com.privitro.sdk.IDoRewardAd
import com.google.gson.annotations.SerializedName
import org.greenrobot.eventbus.EventBus

/**
 * 任务激励视频的加载封装
 */
class TaskRewardAdPresenter : RewardAdPresenter() {
    private var mRewardAd: IDoRewardAd? = null
    /**
     * Non-null only when the listener is a TaskRewardView, so every notification is a safe call
     * that other listeners skip.
     */
    private val callback: TaskRewardView? get() = listener as? TaskRewardView

    private fun getRewardAd(): IDoRewardAd? {
        return mRewardAd
    }

    private fun setRewardAd(mRewardAd: IDoRewardAd?) {
        this.mRewardAd = mRewardAd
    }


    /**
     * Mapped from the JSON keys amount and count_down of the reward response.
     */
    data class TaskFinishRet(
        @SerializedName("amount")
        var amount: Long = 0,
        @SerializedName("count_down")
        var countDown: Int? = null
    ) {
        override fun toString(): String {
            return "TaskFinishRet(amount=$amount, count_down=$countDown)"
        }
    }

    fun fetchReward(category: String, adType: Int, adValue: Int): TaskFinishRet {
        val request = ApiRequest2.create()
        request.setPath("/incentive/reward")
        request.addParam("category", category)
        request.addParam("ad_type", adType)
        request.addParam("ad_value", adValue)
        request.addParam("smid", AntiFraudManager.getDeviceId())
        LoginManager.bindWeChat()
        // If the request throws, the two events below are not posted and the exception reaches the
        // caller.
        val result = request.ofType(TaskFinishRet::class.java).request(true, false)
        EventBus.getDefault().post(CoinUpdateEvent(8))
        EventBus.getDefault().post(RewardRefreshEvent(1))
        return result
    }

    fun loadAd(activity: Activity, category: String, coin: Int) {
        launch(true, object : LoadCallback() {
            // Any error in the launch block still ends the listener's flow, so it is not left
            // waiting.
            override fun onError(error: RequestError) {
                super.onError(error)
                callback?.onFinish()
            }
        }) {
            //成功播放获得coin
            var success = false
            val adId = "task_$category"
            // Set by the completion callback and read later by the close callback.
            var rewardAd: IDoRewardAd?
            try {
                rewardAd = SubAdHelper.instance.loadRewardAdAsync(
                    AppInitializer.instance.getConfig().adSlots.reward,
                    activity,
                    adId, {
                        //播放完成
                        success = true
                    }
                ) {
                    // Closing always ends the listener's flow, but the reward is requested only if
                    // completion fired before the close.
                    callback?.onFinish()
                    if (success) Executors.launch {
                        try {
                            val ret =
                                fetchReward(category, 1, getRewardAd()?.price ?: 0)
                            UiDispatcher.post {
                                CoinToaster.showCoin("观看视频获得金币", ret.amount, adId)
                            }
                        } catch (e: Exception) {
                            // a failed reward request is ignored
                        }
                    }
                } as IDoRewardAd
            } catch (e: Exception) {
                // On a load failure the listener still receives onGetEnd, but with a null ad.
                rewardAd = null
                Logger.debug("cherry", "福利视频 加载异常 ${e.message}")
            }
            // Stored before onGetEnd is posted, so the listener and the close callback read the
            // same ad.
            setRewardAd(rewardAd)
            UiDispatcher.post {
                callback?.onGetEnd(coin.toLong(), getRewardAd(), category)
            }
        }
    }

    fun abortAd(category: String) {
        launch(true, object : LoadCallback() {
            override fun onError(error: RequestError) {
                super.onError(error)
                callback?.onFinish()
            }
        }) {
            val adId = "task_$category"
            // Uses ad type 4 with value 0, so no loaded ad is needed.
            val ret = fetchReward(category, 4, 0)
            Logger.debug("kitt", ret.toString())
            UiDispatcher.post {
                callback?.onFinish()
                CoinToaster.showCoin("观看视频获得金币", ret.amount, adId)
            }
        }
    }
}
