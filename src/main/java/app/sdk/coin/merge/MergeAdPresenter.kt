package app.sdk.coin.merge

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import ad.scene.RewardResult
import ad.util.Logger
import app.ads.AdMergeManager
import app.ads.LoginManager
import app.coin.config.UiDispatcher
import app.coin.event.CoinUpdateEvent
import app.coin.exec.BasePresenter
import app.signin.AntiFraudManager
import app.signin.ApiRequest2
import com.privitro.sdk.DoAdCreateListenerAdapter
import com.privitro.sdk.IDoAd
import org.greenrobot.eventbus.EventBus

/**
 * Shows one of the ads AdMergeManager holds for a category (reward video first, then interstitial,
 * then native), loading them first when none is held, and reports the watched ad on
 * `/incentive/reward` with its state as ad_type.
 */
class MergeAdPresenter : BasePresenter<MergeAdView>() {

    fun loadAd(
        category: String,
        interstitialLayout: FrameLayout,
        nativeContainerContainer: FrameLayout,
        nativeContainer: FrameLayout
    ) {
        val activity = interstitialLayout.context as Activity
        if (hasAd()) {
            show(activity, category, interstitialLayout, nativeContainerContainer, nativeContainer)
            return
        }
        AdMergeManager.loadMergeAd(activity) {
            UiDispatcher.post {
                if (hasAd()) {
                    show(activity, category, interstitialLayout, nativeContainerContainer, nativeContainer)
                } else {
                    // Nothing could be loaded: the screen ends.
                    view?.onRewardClose(true)
                }
            }
        }
    }

    /** The native ad's close icon was tapped: the ad of [state] counts as watched. */
    fun close(category: String, state: Int) {
        report(category, state)
    }

    private fun hasAd() =
        AdMergeManager.rewardAd != null || AdMergeManager.interstitialAd != null || AdMergeManager.nativeAd != null

    private fun show(
        activity: Activity,
        category: String,
        interstitialLayout: FrameLayout,
        nativeContainerContainer: FrameLayout,
        nativeContainer: FrameLayout
    ) {
        if (AdMergeManager.rewardAd != null) {
            var rewarded = false
            AdMergeManager.showRewardAd(activity, object : DoAdCreateListenerAdapter<IDoAd>() {
                override fun onAdRewarded() {
                    super.onAdRewarded()
                    rewarded = true
                    view?.onReward()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    // Without the reward the screen stays until AdMergeManager has refilled and
                    // finishes it.
                    if (rewarded) {
                        report(category, AdMergeManager.REWARD_STATE)
                    } else {
                        view?.onRewardClose(false)
                    }
                }
            })
        } else if (AdMergeManager.interstitialAd != null) {
            AdMergeManager.showInterstitialAd(activity, interstitialLayout, object : DoAdCreateListenerAdapter<IDoAd>() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    report(category, AdMergeManager.INTERSTITIAL_STATE)
                }
            })
        } else {
            nativeContainerContainer.visibility = View.VISIBLE
            AdMergeManager.showNativeAd(activity, nativeContainer, object : DoAdCreateListenerAdapter<IDoAd>() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    report(category, AdMergeManager.NATIVE_STATE)
                }
            })
        }
    }

    private fun report(category: String, state: Int) {
        launch(forceExec = true) {
            try {
                val request = ApiRequest2.create()
                request.path("/incentive/reward")
                request.param("category", category)
                request.param("ad_type", state)
                request.param("smid", AntiFraudManager.getDeviceId())
                LoginManager.prepare()
                val result = request.parse(RewardResult::class.java).execute(true, false)
                EventBus.getDefault().post(CoinUpdateEvent(8))
                UiDispatcher.post {
                    view?.onReportSucc(result)
                }
            } catch (e: Exception) {
                Logger.error("kitt", "merge ad report $category", e)
                UiDispatcher.post {
                    view?.onReportFailed()
                }
            }
        }
    }
}
