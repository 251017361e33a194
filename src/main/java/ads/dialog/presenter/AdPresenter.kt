/*
 * Loads native and reward ads through the SubAdHelper singleton inside coroutines started by
 * launch, then reports each outcome. Native loads end in callBack with code 3 and the ad, or code
 * 4 and null if loading throws. Reward loads end in a listener call posted through
 * UiDispatcher.uiLaunch.
 */
package ads.dialog.presenter

import android.app.Activity
import com.privitro.sdk.IDoNativeAd
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper
import app.coin.config.UiDispatcher
import ad.util.Logger
import kotlinx.coroutines.withTimeout

class AdPresenter : BasePresenter() {

    /**
     * Hands an already loaded ad straight to callBack with code 3 and does no loading itself.
     */
    fun preLoadNativeAd(iDoNativeAd: IDoNativeAd, eventId: String) {
        launch {
            callBack(3, eventId, iDoNativeAd)
        }
    }

    fun loadNativeAd(activity: Activity, eventId: String, placement: String, value: String) {
        launch {
            try {
                val iDoNativeAd =
                    SubAdHelper.instance.loadNativeAdWithClose(activity, placement, 320, value) {
                        Logger.log("cherry", "preLoadNativeSync closed")
                    }
                callBack(3, eventId, iDoNativeAd)
            } catch (e: Exception) {
                // Any exception from the load becomes code 4 with a null ad, so whatever receives
                // callBack must handle a null ad.
                callBack(4, eventId, null)
            }
        }
    }

    fun loadRewardAd(activity: Activity, sceneId: String, value: String, index: Int) {
        // Unknown scene ids fall back to "RewardGG"; for example "scene_new_read" maps to
        // "RewardNewRead".
        val event = when (sceneId) {
            "scene_cornucopia" -> "RewardCNCP"
            "scene_suspend_ball" -> "RewardSpCoin"
            "scene_task_finish" -> "RewardTF"
            "scene_new_read" -> "RewardNewRead"
            else -> "RewardGG"
        }
        launch(forceExec = false) {
            try {
                //广告6秒超时
                val iDoRewardAd =
                    withTimeout(6 * 1000) {
                        SubAdHelper.instance.loadRewardAdAsync(event,
                            activity,
                            value,
                            { Logger.log("cherry", "loadRewardAd reward")
                            },
                            {
                                Logger.log("cherry", "loadRewardAd closed")
                                // For sceneId "scene_task_finish" the posted event name is
                                // "scene_task_finish_coin_result".
                                SubAdHelper.postAdEvent(null, "${sceneId}_coin_result")
                            })
                    }
                Logger.log("cherry", "场景dialog，获取激励视频 >>> $iDoRewardAd")
                // A null ad returned without an exception is also treated as a failure.
                if (null != iDoRewardAd) {
                    // Listener calls run through uiLaunch and use a safe call, so nothing happens
                    // when no listener is set.
                    UiDispatcher.uiLaunch {
                        //实时更新当前的状态
                        listener?.onLoadRewardAdSuc(iDoRewardAd, index)
                    }
                } else {
                    UiDispatcher.uiLaunch {
                        listener?.onLoadRewardAdFail()
                    }
                }
            } catch (e: Exception) {
                Logger.log("cherry", "场景dialog，获取激励视频 >>> ${e.message}")
                UiDispatcher.uiLaunch {
                    listener?.onLoadRewardAdFail()
                }
            }
        }
    }

}
