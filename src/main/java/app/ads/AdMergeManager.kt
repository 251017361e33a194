/*
 * Keeps at most one loaded reward, interstitial and native ad from the PriviTro SDK in shared
 * slots, and refills empty slots on demand. Each load function turns the SDK's listener callbacks
 * into a suspend result through a channel. loadMergeAd starts one load for every empty slot,
 * stores what arrives and records the filled slots in state. The show functions play a cached ad,
 * clear its slot on success and start a background refill through loadMergeAd. Reward and close
 * events reach the callback stored by the latest show call for that ad kind.
 */
package app.ads

import android.app.Activity
import android.view.ViewGroup
import com.privitro.sdk.DoAdCreateListenerAdapter
import com.privitro.sdk.PriviTroSdk
import com.privitro.sdk.IDoAd
import com.privitro.sdk.IDoInterstitialAd
import com.privitro.sdk.IDoNativeAd
import com.privitro.sdk.IDoRewardAd
import com.lanrenor.lib_coin.mergead.MergeAdActivity
import ad.util.Logger
import app.coin.exec.Awaitable
import app.coin.exec.Executors
import app.coin.exec.safeAsync
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeout

object AdMergeManager {
    /**
     * Null means the slot is empty; loadMergeAd loads only empty slots, and the show functions
     * empty a slot after a successful show.
     */
    var rewardAd: IDoRewardAd? = null
    var interstitialAd: IDoInterstitialAd? = null
    var nativeAd: IDoNativeAd? = null

    /**
     * Set by the matching show function and read by the SDK listener when the ad reports a reward
     * or close, so events go to whichever callback was stored last.
     */
    var rewardCallback: DoAdCreateListenerAdapter<IDoAd>? = null
    var interstitialCallback: DoAdCreateListenerAdapter<IDoAd>? = null
    var nativeCallback: DoAdCreateListenerAdapter<IDoAd>? = null

    /**
     * Bit mask built in loadMergeAd: 4 for reward, 2 for interstitial, 1 for native, so all three
     * loaded gives 7.
     */
    var state = 0b0000
    /**
     * Holds one of the three constants below, written by the show function that last succeeded;
     * unlike state it is not a bit mask, and this file does not reset it.
     */
    var shownState = 0b0000

    val REWARD_STATE = 1
    val INTERSTITIAL_STATE = 2
    val NATIVE_STATE = 3

    /**
     * Fails with a RuntimeException when the SDK reports a creation failure, or with withTimeout's
     * cancellation exception if neither callback arrives within the time limit.
     */
    suspend fun loadNativeAd(activity: Activity): IDoNativeAd {
        // Conflated, so trySend never suspends the SDK callback, and a later result replaces an
        // unread one.
        val channel = Channel<IDoNativeAd?>(Channel.CONFLATED)
        PriviTroSdk.loadNative(activity, AppInitializer.instance.getConfig().adSlots.native, 0, "account", object : DoAdCreateListenerAdapter<IDoNativeAd>() {
            override fun onAdCreateSucc(adItem: IDoNativeAd) {
                super.onAdCreateSucc(adItem)
                try {
                    // Wrapped in try so an exception here is logged instead of thrown back into
                    // the SDK callback.
                    channel.trySend(adItem)
                } catch (e: Exception) {
                    Logger.e("kitt", "", e)
                }
            }

            override fun onAdCreateFailed(errorCode: Int, msg: Any?) {
                super.onAdCreateFailed(errorCode, msg)
                try {
                    // Null stands for failure and becomes the RuntimeException after receive.
                    channel.trySend(null)
                } catch (e: Exception) {
                    Logger.e("kitt", "", e)
                }
            }

            override fun onAdRewarded() {
                super.onAdRewarded()
                nativeCallback?.onAdRewarded()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                nativeCallback?.onAdClosed()
            }
        })

        // 10 * 60 * 1000 is 600000 milliseconds, ten minutes; receive waits for the first value
        // either listener sends.
        return withTimeout(10 * 60 * 1000) {
            channel.receive()
        } ?: throw RuntimeException("原生广告获取失败")
    }

    /**
     * Works as loadNativeAd does, for the reward slot, and forwards reward and close events to
     * rewardCallback.
     */
    suspend fun loadRewardAd(activity: Activity): IDoRewardAd {
        val channel = Channel<IDoRewardAd?>(Channel.CONFLATED)
        PriviTroSdk.loadReward(activity, AppInitializer.instance.getConfig().adSlots.reward, "原生自发获取广告value", object : DoAdCreateListenerAdapter<IDoRewardAd>() {
            override fun onAdCreateSucc(t: IDoRewardAd) {
                super.onAdCreateSucc(t)
                try {
                    channel.trySend(t)
                } catch (e: Exception) {
                    Logger.e("kitt", "", e)
                }
            }

            override fun onAdCreateFailed(errorCode: Int, msg: Any?) {
                super.onAdCreateFailed(errorCode, msg)
                try {
                    channel.trySend(null)
                } catch (e: Exception) {
                    Logger.e("kitt", "", e)
                }
            }

            override fun onAdRewarded() {
                super.onAdRewarded()
                rewardCallback?.onAdRewarded()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                rewardCallback?.onAdClosed()
            }
        })

        return withTimeout(10 * 60 * 1000) {
            channel.receive()
        } ?: throw RuntimeException("激励视频获取失败")
    }

    /**
     * Works as loadNativeAd does, for the interstitial slot, and forwards events to
     * interstitialCallback.
     */
    suspend fun loadInterstitialAd(activity: Activity): IDoInterstitialAd {
        val channel = Channel<IDoInterstitialAd?>(Channel.CONFLATED)
        PriviTroSdk.loadInterstitial(activity, AppInitializer.instance.getConfig().adSlots.interstitial, "原生自发请求插屏广告", object : DoAdCreateListenerAdapter<IDoInterstitialAd>() {
            override fun onAdCreateSucc(iDoInterstitialAd: IDoInterstitialAd) {
                super.onAdCreateSucc(iDoInterstitialAd)
                try {
                    channel.trySend(iDoInterstitialAd)
                } catch (e: Exception) {
                    Logger.e("kitt", "", e)
                }
            }

            override fun onAdCreateFailed(errorCode: Int, msg: Any?) {
                super.onAdCreateFailed(errorCode, msg)
                try {
                    channel.trySend(null)
                } catch (e: Exception) {
                    Logger.e("kitt", "", e)
                }
            }

            override fun onAdRewarded() {
                super.onAdRewarded()
                interstitialCallback?.onAdRewarded()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                interstitialCallback?.onAdClosed()
            }
        })

        return withTimeout(10 * 60 * 1000) {
            channel.receive()
        } ?: throw RuntimeException("插屏视频获取失败")
    }

    /**
     * The callback is stored even when there is no cached ad or show returns false; only a true
     * result marks the show, empties the slot and starts a refill with a no-op result handler.
     */
    fun showNativeAd(activity: Activity, viewGroup: ViewGroup, doAdCreateListenerAdapter: DoAdCreateListenerAdapter<IDoAd>) {
        val showed = nativeAd?.show(activity, viewGroup)
        nativeCallback = doAdCreateListenerAdapter
        // Comparing with true covers both a null slot, where the safe call yields null, and a
        // failed show.
        if (showed == true) {
            shownState = NATIVE_STATE
            nativeAd = null
            Executors.exec {
                loadMergeAd(activity) {

                }
            }
        }
    }

    fun showRewardAd(activity: Activity, doAdCreateListenerAdapter: DoAdCreateListenerAdapter<IDoAd>) {
        // Stored before show here, unlike the native and interstitial versions, so events fired
        // during show already reach it.
        rewardCallback = doAdCreateListenerAdapter
        val showed = rewardAd?.show(activity)
        if (showed == true) {
            shownState = REWARD_STATE
            rewardAd = null
            Executors.exec {
                loadMergeAd(activity) {

                }
            }
        }
    }

    fun showInterstitialAd(activity: Activity, viewGroup: ViewGroup, doAdCreateListenerAdapter: DoAdCreateListenerAdapter<IDoAd>) {
        val showed = interstitialAd?.show(activity, viewGroup)
        interstitialCallback = doAdCreateListenerAdapter
        if (showed == true) {
            shownState = INTERSTITIAL_STATE
            interstitialAd = null
            Executors.exec {
                loadMergeAd(activity) {

                }
            }
        }
    }

    /**
     * 加载融合广告
     */
    fun loadMergeAd(activity: Activity, loadResult: (success: Boolean) -> Unit) {
        // Runs the loading on Executors.exec and reports through loadResult whether at least one
        // slot is filled afterwards, not whether this call loaded anything new.
        Executors.exec {
            // A null task marks a slot that already holds an ad.
            val rewardTask: Awaitable<IDoRewardAd?>?
            if (null == rewardAd) {
                rewardTask = safeAsync {
                    loadRewardAd(activity)
                }
            } else {
                rewardTask = null
            }
            val interstitialTask: Awaitable<IDoInterstitialAd?>?
            if (null == interstitialAd) {
                interstitialTask = safeAsync {
                    loadInterstitialAd(activity)
                }
            } else {
                interstitialTask = null
            }
            val nativeTask: Awaitable<IDoNativeAd?>?
            if (null == nativeAd) {
                nativeTask = safeAsync {
                    loadNativeAd(activity)
                }
            } else {
                nativeTask = null
            }
            // If one await throws, the later awaits are skipped and those slots keep their
            // previous values; the mask below still counts whatever the slots hold.
            try {
                // an ad that is already loaded has no task and is kept
                rewardAd = rewardTask?.await() ?: rewardAd
                interstitialAd = interstitialTask?.await() ?: interstitialAd
                nativeAd = nativeTask?.await() ?: nativeAd
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // After a reward ad was shown, a MergeAdActivity passed in is finished once loading
            // ends, whether or not the loads succeeded.
            if (shownState == REWARD_STATE) {
                if (activity is MergeAdActivity) {
                    activity.finish()
                }
            }

            var loaded = 0b0000
            if (rewardAd != null) {
                Logger.d("cherry", "REWARD_STATE >>>>>>")
                // Built fresh on each call from the slots held now.
                loaded = loaded or 4
            }
            if (interstitialAd != null) {
                Logger.d("cherry", "INTERSTITIAL_STATE >>>>>>")
                loaded = loaded or 2
            }
            if (nativeAd != null) {
                Logger.d("cherry", "NATIVE_STATE >>>>>>")
                loaded = loaded or 1
            }
            // For example, reward and native filled but interstitial empty gives 4 or 1 = 5 and
            // loadResult(true); all slots empty gives 0 and loadResult(false).
            state = loaded
            loadResult.invoke(loaded > 0b0000)
        }
    }
}
