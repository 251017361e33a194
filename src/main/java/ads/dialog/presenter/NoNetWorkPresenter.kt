/*
 * Loads native and reward ads for a dialog inside BasePresenter's execute blocks, and reports each
 * result to the shared listener by posting to UiDispatcher.main. A native load reports the ad, or
 * null if it throws. A reward load maps the scene id to an ad key, stops waiting after six
 * seconds, and reports failure on null, timeout or exception.
 */
package ads.dialog.presenter

import android.app.Activity
import app.coin.config.UiDispatcher
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper
import com.privitro.sdk.IDoRewardAd
import ad.util.Logger
import kotlinx.coroutines.withTimeout

class NoNetWorkPresenter: BasePresenter() {


    fun loadNativeAd(
        activity: Activity, eventId: String, placement: String, value: String
    ) {
        execute {
            try {
                val ad = SubAdHelper.instance.loadNativeAdWithClose(
                    activity,
                    placement,
                    320, value
                ) {
                    Logger.log("cherry", "preLoadNativeSync closed")
                }

                UiDispatcher.main.post {
                    // The nested post runs the callback only after what the main queue holds when
                    // the outer runnable runs.
                    UiDispatcher.main.post {
                        listener?.onLoadNativeAdSuc(ad)
                    }
                }
            } catch (e: Exception) {
                // A failed native load goes through the success callback with a null ad.
                UiDispatcher.main.post {
                    listener?.onLoadNativeAdSuc(null)
                }
            }
        }
    }


    fun loadRewardAd(activity: Activity,sceneId:String,value:String,index:Int) {

        // Unknown scene ids fall back to "RewardGG".
        val key = when(sceneId){
            "scene_new_read"->"RewardNewRead"
            "scene_task_finish" -> "RewardTF"        // 任务完成
            "scene_suspend_ball" -> "RewardSpCoin"      // 悬浮球金币
            "scene_cornucopia" -> "RewardCNCP"                      // 聚宝盆
            else -> "RewardGG"
        }

        execute(false) {
            try {
                // Six seconds in milliseconds; on expiry withTimeout throws, and the catch below
                // reports failure.
                val anyAd: IDoRewardAd? = withTimeout(6000) {
                     SubAdHelper.instance.loadRewardAdAsync(key, activity, value,
                        {
                            Logger.log("cherry","loadRewardAd reward")
                        }, {
                            Logger.log("cherry","loadRewardAd closed")
                            // For example, "scene_cornucopia" posts
                            // "scene_cornucopia_coin_result".
                            SubAdHelper.postAdEvent(null, sceneId + "_coin_result");
                        })
                }
                Logger.log("cherry","场景dialog，获取激励视频 >>> $anyAd")
                if (null != anyAd){
                    UiDispatcher.main.post {
                        // The caller's index is passed back unchanged.
                        listener?.onLoadRewardAdSuc(anyAd,index)
                    }
                } else {
                    UiDispatcher.main.post {
                        listener?.onLoadRewardAdFail()
                    }
                }
            } catch (e : Exception){
                Logger.log("cherry","场景dialog，获取激励视频 >>> ${e.message}")
                UiDispatcher.main.post {
                    listener?.onLoadRewardAdFail()
                }
            }
        }
    }

}
