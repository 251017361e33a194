/*
 * Drives a scratch-card detail screen. load fetches the card from /scratch/detail and keeps both
 * the id and the parsed detail. It then reports the detail to the listener. getRewardAd loads a
 * rewarded ad and hands it to a success or failure callback. doubleReward claims a doubled reward
 * using that ad's price, and requestAdw claims the plain reward. Both claims read the stored
 * detail, so load must succeed first; otherwise they throw on the null rewardDetail. Listener
 * callbacks are routed through UiDispatcher.loadMainThread.
 */
package app.coin.luck

import android.app.Activity
import app.ads.AppInitializer
import app.ads.LoginManager
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper
import app.coin.request.RequestError
import app.coin.event.CoinUpdateEvent
import app.coin.exec.LoadCallback
import app.signin.AntiFraudManager
import app.signin.ApiRequest2
import app.coin.config.UiDispatcher
import app.coin.utils.ToastUtil
import ad.util.Logger
import com.privitro.sdk.IDoRewardAd
import java.util.concurrent.CancellationException
import org.greenrobot.eventbus.EventBus

class LuckDetailPresenter : BasePresenter() {

    /**
     * Set by load and sent as the id parameter in every later request.
     */
    private var rewardId: Long = 0

    /**
     * Stays null until a detail has been parsed; doubleReward and requestAdw throw when it is
     * null.
     */
    private var rewardDetail: AppConfig? = null

    fun load(activity: Activity, id: Long) {
        rewardId = id

        // After the default error handling, the listener also gets onFinish.
        launch(true, object : LoadCallback() {
            override fun onError(error: RequestError) {
                super.onError(error)
                getListener()?.onFinish()
            }
        }) {
            val client = ApiRequest2.create().path("/scratch/detail")
                    .param("id", rewardId)

            LoginManager.bindWeChat()

            val detail = client.parse(AppConfig::class.java).execute(false, false)

            // Posted only after the detail has parsed, so a failed request removes nothing.
            EventBus.getDefault().post(RemoveIdEvent(rewardId))
            UiDispatcher.loadMainThread({ getListener()?.onLoadSucc(detail) })
            rewardDetail = detail

            // Preloads a native ad in a separate launch; failures are only logged and do not
            // affect the loaded detail.
            launch(false) {
                try {
                    SubAdHelper.loadNativeAd(
                            activity,
                            320,
                            "luck_succ_dialog"
                    )
                } catch (e: Exception) {
                    Logger.e("kitt", "", e)
                }
            }
        }
    }

    fun getRewardAd(activity: Activity, getAdSuc: (ad: IDoRewardAd) -> Unit, getAdFail: () -> Unit) {
        launch(true) {
            // Any exception while loading becomes null, so an empty fill and an error both reach
            // getAdFail.
            val rewardAd = try {
                SubAdHelper.loadRewardAdAsync(
                        AppInitializer.instance.getConfig().adSlots.reward,
                        activity,
                        "luck_day_reward_double",
                        {

                        },
                        {

                        }
                )
            } catch (e: Exception) {
                null
            }

            if (rewardAd == null) {
                Logger.d("cherry", "<<< 刮刮乐 激励视频没有填充 >>>")
                getAdFail()
            } else {
                Logger.d("cherry", "<<< 刮刮乐 激励视频获取成功 >>>")
                getAdSuc(rewardAd)
            }
        }
    }

    fun doubleReward(activity: Activity, ad: IDoRewardAd) {
        launch(true) {
            try {
                // With no loaded detail this throws, and the outer catch reports failure unless
                // the exception is a CancellationException.
                val detail = rewardDetail ?: throw RuntimeException("还没刮奖")
                // Errors from the reward request are caught here and reported through
                // onDoubleFailed.
                try {
                    // ad_value carries the ad's price, or 0 when getPrice returns null.
                    val request = ApiRequest2.create().path("/scratch/reward")
                            .param("id", rewardId)
                            .param("is_double", 1)
                            .param("ad_value", ad.getPrice() ?: 0)
                            .param("smid", AntiFraudManager.getDeviceId())

                    LoginManager.bindWeChat()

                    val result = request.parse(RewardResult::class.java)
                            .execute(false, false)

                    // Posted only once the reward result has parsed.
                    EventBus.getDefault().post(CoinUpdateEvent(7))

                    UiDispatcher.loadMainThread({ getListener()?.onDoubleSucc(detail, result, ad) })
                } catch (e: Exception) {
                    onDoubleFailed()
                }
            } catch (e: Exception) {
                if (e !is CancellationException) onDoubleFailed()
            }
        }
    }

    /**
     * Shared by both catches in doubleReward: it notifies the listener on the main thread and
     * shows a toast.
     */
    private fun onDoubleFailed() {
        UiDispatcher.loadMainThread({ getListener()?.onDoubleFail() })
        ToastUtil.show("手气不佳，再接再厉~")
    }

    fun requestAdw() {
        Logger.d("kitt", "getAdw")
        launch(true, object : LoadCallback() {
            override fun onError(error: RequestError) {
                super.onError(error)
                // Failed loads are reported to the listener as onRewardFail.
                getListener()?.onRewardFail()
            }
        }) {
            Logger.d("kitt", "getAdwstart")

            val detail = rewardDetail ?: throw RuntimeException("还可以继续刮奖哦")

            // reward mode 0 is answered locally, any other mode asks the server
            val rewardResult = if (detail.rewardMode != 0) {
                val request = ApiRequest2.create().path("/scratch/reward")
                        .param("id", rewardId)
                        .param("smid", AntiFraudManager.getDeviceId())

                LoginManager.bindWeChat()

                request.parse(RewardResult::class.java)
                        .execute(false, false)
            } else {
                // Mode 0 builds the result from the detail's own amount and name without a network
                // call.
                RewardResult(detail.rewardAmount, detail.rewardName)
            }

            UiDispatcher.loadMainThread({ getListener()?.onRewardGet(detail, rewardResult) })
        }
    }
}
