/*
 * Wraps an ad SDK so coroutine callers can load and show reward, splash, native and interstitial
 * ads, and keeps the SDK's on/off switch in step with server config. Each suspend loader creates a
 * single-use AdChannel, starts an SDK load whose listener pushes either the created ad or a
 * failure code into it, then suspends in receive for up to 20 seconds and turns a missing ad into
 * AdException. The config listener computes an enable flag, persists it under "ads_enable", and
 * syncApiEnabled reapplies that stored value at the next init. Reward ads can also carry a
 * server-granted bonus: impression details are queried, a surprise is shown, and a later click
 * claims the coins.
 */
package lib.coin.app.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.privitro.sdk.DoAdCreateListenerAdapter
import com.privitro.sdk.PriviTroSdk
import com.privitro.sdk.IDoInterstitialAd
import com.privitro.sdk.IDoNativeAd
import com.privitro.sdk.IDoRewardAd
import com.privitro.sdk.IDoSplashAd
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import core.ads.loader.FrequentClickCallback as FrequentlyClickCallback
import lib.coin.app.cheat.CheatReport
import app.coin.config.ConfigManager
import lib.coin.app.core.error.AdException
import lib.coin.app.core.event.AdEvent
import lib.coin.app.core.event.CoinEvent
import app.coin.exec.Executors
import app.signin.ApiRequest2 as ApiRequest
import lib.coin.app.core.net.ConfigRequest
import app.coin.utils.ToastUtil
import app.ads.AppInitializer
import lib.coin.app.request.RequestChecker
import app.coin.ui.CoinToaster
import app.surprise.SurpriseManager
import app.analytics.impl.Analytics
import ad.util.Logger
import core.platform.base.util.storage.KeyValueStoreProvider
import org.greenrobot.eventbus.EventBus

object KsDrawAdWrapper {

    /**
     * Bridges one SDK load callback to one suspended caller; the init block records the start
     * event so each instance pairs with exactly one end event from receive.
     */
    class AdChannel<T>(val placement: String, val value: String) {
        init {
            Analytics.get().recordEvent("sync_ad_create_start", "placement" to placement, "value" to value)
        }

        /**
         * CONFLATED keeps only the newest offer and trySend never suspends, so SDK callbacks on
         * any thread return at once; an offer after receive has closed the channel is dropped by
         * trySend.
         */
        val value2: Channel<Pair<T?, Int>> = Channel(Channel.CONFLATED)

        /**
         * Error code 0 marks success; the receive analytics read it back as fail_reason.
         */
        fun offerResult(result: T) {
            try {
                value2.trySend(result to 0)
            } catch (e: Exception) {
                Logger.error("kitt", "", e)
            }
        }

        /**
         * The null ad tells receive that loading failed; the SDK's code is kept for the analytics
         * event.
         */
        fun offerFailure(errorCode: Int) {
            try {
                value2.trySend(null to errorCode)
            } catch (e: Exception) {
                Logger.error("kitt", "", e)
            }
        }


        /**
         * Single use: the finally block closes the channel, so a second call finds it closed and
         * throws, which is recorded with attr_int_id 2 and rethrown.
         */
        suspend fun receive(): T? {
            try {
                // null when no result arrived within the timeout
                val result: Pair<T?, Int>? = withTimeoutOrNull(20_000) {
                    value2.receive()
                }
                // attr_int_id is 1 for both an SDK failure and a timeout; a timeout leaves
                // fail_reason at 0, while a failure such as code 40020 reports 40020.
                Analytics.get().recordEvent(
                    "sync_ad_create_end",
                    "attr_int_id" to if (result?.first == null) 1 else 0,
                    "fail_reason" to (result?.second ?: 0),
                    "placement" to placement,
                    "value" to value
                )
                return result?.first
            } catch (e: Exception) {
                // Covers cancellation of the waiting coroutine as well as channel errors; the
                // exception is rethrown after logging so callers still see it.
                Analytics.get().onThrowable(e)
                Analytics.get().recordEvent(
                    "sync_ad_create_end",
                    "attr_int_id" to 2,
                    "placement" to placement,
                    "fail_reason_name" to (e.localizedMessage.orEmpty()),
                    "value" to value,
                )
                throw e
            } finally {
                value2.close()
            }
        }
    }

    /**
     * Server reply to the luck-ad claim; the coin count is only logged by claimLuckAdReward.
     */
    data class LuckAdRewardRes(
        @SerializedName("coin")
        val coin: Int
    )

    /**
     * Bonus offered after a reward-ad impression; amount above 0 means a bonus exists, and random
     * is sent back unchanged to claim it.
     */
    data class LuckAdRes(
        @SerializedName("amount")
        val amount: Long,

        @SerializedName("random")
        val random: String?
    )

    /**
     * Latest audit value from local config; written on every onSuccLocal call.
     */
    var adState = 0

    /**
     * Returns the singleton itself.
     */
    val instance: KsDrawAdWrapper get() = this

    /**
     * Ad type filter passed to the SDK when looking up the video-content ad id.
     */
    private val videoAdTypes: HashSet<String> = hashSetOf(
        "kuaishouvideo"
    )

    /**
     * The listener keeps the last seen audit and af-switch values and reapplies the enable
     * decision only when one of them changes.
     */
    private fun registerConfigListener() {
        ConfigRequest.addListener(object : ConfigRequest.Listener {

            // Starting values mean an audit of 2 and an af switch of 1 on the first callback
            // produce no change and no apply.
            private var lastAdSwitch = 2
            private var lastAfSwitch = 1

            // Audit changes also trigger a config refetch, done together with the apply on the
            // executor; af-switch changes apply on the calling thread.
            override fun onSuccLocal(r: ConfigRequest.Result) {
                adState = r.audit()
                if (lastAdSwitch != r.audit()) {
                    lastAdSwitch = r.audit()
                    Executors.exec {
                        ConfigManager.fetchConfigAsync(true)
                        applyConfig(r)
                    }
                }
                // A null afSwitch never equals the stored Int, so it resets lastAfSwitch to 1 and
                // reapplies on each such call.
                if (lastAfSwitch != r.afSwitch()?.value()) {
                    lastAfSwitch = r.afSwitch()?.value() ?: 1
                    applyConfig(r)
                }

            }

            override fun onSuccRemote(r: ConfigRequest.Result) {
            }

            override fun onAfFailed(map: MutableMap<String, Any>) {
            }

            override fun onAfSucc(map: Map<String, Any>) {
            }

            private fun applyConfig(c: ConfigRequest.Result) {
                // Ads are enabled only when the audit value is not 1 and the af switch is exactly
                // 1; for example audit 0 with af 1 gives true, audit 1 with af 1 gives false.
                val apiEnable = lastAdSwitch != 1 && lastAfSwitch == 1
                Logger.info("kitt", "<$lastAdSwitch> <$lastAfSwitch>enableAd = $apiEnable")
                Analytics.get().recordEvent(
                    "ad_check_enable_change",
                    "aduit" to lastAdSwitch, "af_switch" to lastAfSwitch, "enable" to apiEnable,
                    "path" to (c.path() ?: "")
                )
                // The stored value is written only when the SDK's current flag disagrees, using 1
                // for enabled and 2 for disabled, the codes syncApiEnabled decodes.
                val value = PriviTroSdk.cEnable()
                if (value != apiEnable) {
                    Analytics.get().recordEvent(
                        "ad_check_enable_change_diff", "enable" to value, "apiEnable" to apiEnable
                    )
                    KeyValueStoreProvider.get().putInt(
                        "ads_enable", if (!apiEnable) 2 else 1
                    )
                }
                // In API-controlled mode the flag is passed as is; otherwise only a disable is
                // forced and an enable becomes null.
                if (AppInitializer.getConfig().apiControlled) {
                    PriviTroSdk.setApiEnabled(apiEnable)
                } else {
                    if (apiEnable) {
                        PriviTroSdk.setApiEnabled(null)
                    } else {
                        PriviTroSdk.setApiEnabled(false)
                    }
                }
            }
        })
    }

    /**
     * Replays the decision that applyConfig stored; with nothing stored the default 0 maps to
     * null.
     */
    private fun syncApiEnabled() {
        val value = KeyValueStoreProvider.get().getInt("ads_enable", 0)
        val apiEnable = when (value) {
            1 -> true
            2 -> false
            else -> null
        }
        // Same mode split as applyConfig: true and null both become null unless the app is
        // API-controlled.
        if (AppInitializer.getConfig().apiControlled) {
            PriviTroSdk.setApiEnabled(apiEnable)
        } else {
            if (apiEnable != false) {
                PriviTroSdk.setApiEnabled(null)
            } else {
                PriviTroSdk.setApiEnabled(false)
            }
        }
    }

    /**
     * The SDK must be initialised first, since every later call here, including the persisted
     * enable flag, goes through it.
     */
    fun init(app: Application, channel: String, enableDebugMode: Boolean, enableDebugLog: Boolean, sync: Boolean, enableWhiteApp: Boolean) {
        PriviTroSdk.initSdk(app, channel, enableDebugMode, enableDebugLog, sync, enableWhiteApp)
        // Each frequent-click report is recorded in analytics and, when cheat reporting is on,
        // also sent to the server.
        PriviTroSdk.registerAdsFrequentlyClickCallBack(object : FrequentlyClickCallback {
            override fun onFrequentlyClick(placement: String?, placementId: String?, adType: String?, clickNum: Int, penaltyType: Int) {
                val map = HashMap<String, String?>()
                map["reason"] = "isAdClicked"
                map["result"] = clickNum.toString()
                map["type"] = adType
                map[""] = placement
                Analytics.get().recordEvent("", map)
                if (CheatReport.isEnabled()) {
                    reportAdCheat(placement, placementId, adType, clickNum, penaltyType)
                }
            }
        })
        // The persisted flag is applied after the listener is registered, so the SDK starts from
        // the decision saved in an earlier run.
        registerConfigListener()
        syncApiEnabled()
    }

    /**
     * Reflects whatever the SDK currently reports, including any flag set through setApiEnabled.
     */
    fun isAdDisabled(): Boolean {
        return !PriviTroSdk.enable()
    }

    /**
     * Loads on the default dispatcher and returns without showing; the listener first feeds the
     * channel, then forwards each event to the optional adapter.
     */
    @Throws(AdException::class)
    private suspend fun loadRewardAd(
        placement: String,
        activity: Activity,
        value: String,
        adapter: DoAdCreateListenerAdapter<IDoRewardAd>?,
    ): IDoRewardAd {
        // Shared between the impression and click callbacks: filled by the luck query after
        // impression, read and cleared after a click.
        var luckAdHolder: LuckAdRes? = null
        return withContext(Executors.defaultDispatcher) {
            val channel = AdChannel<IDoRewardAd>(placement, value)
            PriviTroSdk.loadReward(activity, placement, value, object : DoAdCreateListenerAdapter<IDoRewardAd>() {
                // Set by a skip callback so the close handler can show the no-reward toast.
                private var skipped = false

                override fun onAdCreateSucc(rewardAd: IDoRewardAd) {
                    super.onAdCreateSucc(rewardAd)
                    channel.offerResult(rewardAd)
                    adapter?.onAdCreateSucc(rewardAd)
                }

                override fun onAdCreateFailed(i: Int, s: Any?) {
                    super.onAdCreateFailed(i, s)
                    channel.offerFailure(i)
                    adapter?.onAdCreateFailed(i, s)
                }

                override fun onAdImpressed() {
                    super.onAdImpressed()
                    adapter?.onAdImpressed()
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    adapter?.onAdClicked()
                    SurpriseManager.dismiss()
                    Logger.info("cherry", ">>> onAdClicked")
                    // Nothing happens on a click until the luck query has stored its result.
                    val h = luckAdHolder ?: return
                    Logger.info("cherry", "")
                    // A zero amount leaves the holder in place and claims nothing.
                    if (h.amount > 0) {
                        Analytics.get().recordEvent(
                            "analytics_reward_luck_click",
                            "int_status" to h.amount, "Come" to placement,
                            "Chance" to value
                        )
                        // The claim is a blocking network call, so it runs on the executor; coins
                        // are toasted and CoinEvent(14) is posted only when the server returns a
                        // body.
                        Executors.exec {
                            try {
                                val r = claimLuckAdReward(h)
                                if (r != null) {
                                    CoinToaster.showCoin("", h.amount, value)
                                    EventBus.getDefault().post(
                                        CoinEvent(14)
                                    )
                                }
                            } catch (e: Exception) {
                                Logger.info("cherry", " >>> exception " + e.message)
                            } finally {
                                // Cleared whether the claim succeeds or throws, so a later click
                                // does not claim the same bonus again.
                                luckAdHolder = null
                            }
                        }
                    }

                }

                override fun onAdImpressedDetail(map: MutableMap<String, Any>?) {
                    super.onAdImpressedDetail(map)
                    adapter?.onAdImpressedDetail(map)
                    Executors.exec {
                        // The luck query runs only when impression details exist and the current
                        // config defines luckAd.
                        if (map != null && ConfigManager.getConfig() != null) {
                            val luckAdChance = ConfigManager.getConfig()
                            if (luckAdChance?.luckAd != null) {
                                luckAdHolder = queryLuckAd(activity, placement, value, map)
                            }
                        }
                    }
                }

                override fun onAdRewarded() {
                    super.onAdRewarded()
                    adapter?.onAdRewarded()
                }

                override fun onAdVideoSkipped() {
                    super.onAdVideoSkipped()
                    skipped = true
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    Logger.info("cherry", "rewardAd onAdClosed >>>>")
                    adapter?.onAdClosed()
                    SurpriseManager.dismiss()
                    // Skipping is remembered until close, where it shows a toast saying no reward
                    // is given.
                    if (skipped) {
                        ToastUtil.show("点击跳过，无法获取奖励哦~")
                    }
                }
            })
            // A failure code or the 20-second timeout both end here as AdException.
            channel.receive() ?: throw AdException()
        }
    }

    /**
     * Fire-and-forget: runs on the executor and only logs failures, so the click callback never
     * waits on or sees the network result.
     */
    private fun reportAdCheat(placement: String?, placementId: String?, adType: String?, clickNum: Int, penaltyType: Int) {
        Executors.exec {
            try {
                val request = ApiRequest.create().apply {
                    path("/user/adCheat")
                    param("placement_id", placementId ?: "")
                    param("placement", placement ?: "")
                    param("adtype", adType ?: "")
                    param("click_num", clickNum)
                    param("penalty_type", penaltyType)
                    param("reason", "user_frequently_click")
                }
                // Runs before each server request in this object, ahead of execute.
                RequestChecker.check()
                val result = request.parse(String::class.java).execute(false, false)
                Logger.info("cherry", "res >>> " + result)
            } catch (e: Exception) {
                Logger.info("cherry", "adCheat >> " + e.message)
                e.printStackTrace()
            }
        }
    }

    /**
     * Loads, then shows on the main dispatcher; if show returns false the ad is destroyed and
     * AdException is thrown. success runs on reward and finish on close.
     */
    @Throws(AdException::class)
    suspend fun loadRewardAdSync(
        placement: String,
        activity: Activity,
        value: String,
        success: () -> Unit,
        finish: () -> Unit,
    ): IDoRewardAd {
        val rewardAd = loadRewardAd(placement, activity, value, object : DoAdCreateListenerAdapter<IDoRewardAd>() {
            override fun onAdRewarded() {
                super.onAdRewarded()
                success()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                finish()
            }
        })
        return withContext(Executors.mainDispatcher) {
            if (!rewardAd.show(activity)) {
                rewardAd.onDestroy()
                throw AdException()
            }
            rewardAd
        }
    }

    /**
     * Same load as loadRewardAdSync but returns the ad unshown, so the caller must call show.
     */
    @Throws(AdException::class)
    suspend fun loadRewardAdAsync(
        placement: String,
        activity: Activity,
        value: String,
        success: () -> Unit,
        finish: () -> Unit,
    ): IDoRewardAd {
        return loadRewardAd(placement, activity, value, object : DoAdCreateListenerAdapter<IDoRewardAd>() {
            override fun onAdRewarded() {
                super.onAdRewarded()
                success()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                finish()
            }
        })
    }

    /**
     * Sends the impression details to the server and, when a bonus comes back, shows the surprise
     * after a 2000 ms wait; the caller stays suspended through that wait, so the reward ad's
     * holder is filled only after it.
     */
    suspend fun queryLuckAd(
        activity: Activity,
        placement: String,
        value: String,
        adInfo: Map<String, Any>,
    ): LuckAdRes {
        val post_event = ApiRequest.create().apply {
            path("/coin/luckAd")
            params(adInfo)
        }
        RequestChecker.check()
        val res = post_event.parse(LuckAdRes::class.java).execute(false, false)
        if (res.amount > 0) {
            Analytics.get().recordEvent(
                "analytics_reward_luck_get",
                "int_status" to res.amount, "Come" to placement,
                "Chance" to value
            )
            withContext(Dispatchers.Main) {
                delay(2000)
                withContext(Dispatchers.Main) {
                    SurpriseManager.show(activity, res.amount)
                }
            }
        }
        return res
    }

    /**
     * Blocking call that returns null when the server sends no body; it must not run on the main
     * thread.
     */
    fun claimLuckAdReward(luckAdRes: LuckAdRes): LuckAdRewardRes? {
        val post_event = ApiRequest.create().apply {
            path("/coin/reward")
            param("random", luckAdRes.random)
            param("event_id", "luck_ad")
        }
        RequestChecker.check()
        val res: LuckAdRewardRes? = post_event.parse(LuckAdRewardRes::class.java).execute(false, false)
        Logger.info("cherry", "luckAd >>> coin >>> " + res?.coin + ' ')
        return res
    }

    /**
     * Posts a reward-type AdEvent, with true as its first argument, only while ads are enabled.
     */
    @JvmStatic
    fun postRewardEvent(activity: Activity?, value: String) {
        if (isAdDisabled()) {
            return
        }
        EventBus.getDefault().post(
            AdEvent(
                true, value
            )
        )
    }

    /**
     * Same as postRewardEvent but posts a non-reward AdEvent with false.
     */
    @JvmStatic
    fun postAdEvent(activity: Activity?, value: String) {
        if (isAdDisabled()) {
            return
        }
        EventBus.getDefault().post(
            AdEvent(false, value)
        )
    }


    /**
     * successFilled runs on impression and adRequestFinish on close; a missing ad or a false show
     * both end in AdException, and a created ad is destroyed first.
     */
    @Throws(AdException::class)
    suspend fun loadSplashAd(
        activity: Activity,
        viewGroup: ViewGroup,
        skipTextView: TextView,
        successFilled: () -> Unit,
        adRequestFinish: () -> Unit
    ): IDoSplashAd {
        // The splash is loaded and shown into the activity's views, so on the main thread.
        return withContext(Executors.mainDispatcher) {
            val channel = AdChannel<IDoSplashAd>("Splash", "Splash")
            PriviTroSdk.loadSplash(activity, viewGroup, skipTextView, object : DoAdCreateListenerAdapter<IDoSplashAd>() {
                override fun onAdImpressed() {
                    super.onAdImpressed()
                    successFilled()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    adRequestFinish()
                }

                override fun onAdCreateSucc(splashAd: IDoSplashAd) {
                    super.onAdCreateSucc(splashAd)
                    channel.offerResult(splashAd)
                }

                override fun onAdCreateFailed(i: Int, s: Any?) {
                    super.onAdCreateFailed(i, s)
                    channel.offerFailure(i)
                }
            })
            val splashAd: IDoSplashAd? = channel.receive()
            // show is only reached for a non-null ad, and a false result falls into the
            // destroy-and-throw branch.
            if (splashAd != null && withContext(Dispatchers.Main) { splashAd.show(activity, viewGroup, skipTextView) }) {
                splashAd
            } else {
                splashAd?.onDestroy()
                throw AdException()
            }
        }
    }

    /**
     * Direct pass-through: the caller's listener receives every callback, with no channel, timeout
     * or AdException.
     */
    fun requestNativeAd(
        context: Context,
        placement: String,
        value: String,
        width: Int,
        height: Int,
        renderWidth: Int,
        renderHeight: Int,
        listener: DoAdCreateListenerAdapter<IDoNativeAd>
    ) {
        PriviTroSdk.loadNative(context, placement, value, width, height, renderWidth, renderHeight, listener)
    }

    /**
     * Uses the fixed placement "Native" and maps a null value to an empty string before loading.
     */
    @Throws(AdException::class)
    suspend fun loadNativeAd(
        activity: Activity,
        width: Int,
        value: String?
    ): IDoNativeAd {
        val value2 = value ?: ""
        return withContext(Executors.defaultDispatcher) {
            val channel = AdChannel<IDoNativeAd>("Native", value2)
            val adapter = object : DoAdCreateListenerAdapter<IDoNativeAd>() {
                override fun onAdCreateSucc(nativeAd: IDoNativeAd) {
                    super.onAdCreateSucc(nativeAd)
                    channel.offerResult(nativeAd)
                }

                override fun onAdCreateFailed(i: Int, s: Any?) {
                    super.onAdCreateFailed(i, s)
                    channel.offerFailure(i)
                }
            }
            PriviTroSdk.loadNative(activity, "Native", width, value, adapter)
            channel.receive() ?: throw AdException()
        }
    }

    /**
     * The success callback fires when the native ad is closed, not when it loads.
     */
    @Throws(AdException::class)
    suspend fun loadNativeAdWithClose(
        activity: Activity,
        placement: String,
        width: Int,
        value: String,
        success: () -> Unit
    ): IDoNativeAd {
        return loadNativeAdAsync(activity, placement, width, value, object : DoAdCreateListenerAdapter<IDoNativeAd>() {
            override fun onAdClosed() {
                super.onAdClosed()
                success()
            }
        })
    }

    /**
     * Forwards impression, close, creation and failure events to the optional adapter, after the
     * channel has been fed.
     */
    @Throws(AdException::class)
    suspend fun loadNativeAdAsync(
        activity: Activity,
        placement: String,
        width: Int,
        value: String,
        adapter: DoAdCreateListenerAdapter<IDoNativeAd>?
    ): IDoNativeAd {
        return withContext(Executors.defaultDispatcher) {
            val channel = AdChannel<IDoNativeAd>(placement, value)
            PriviTroSdk.loadNative(activity, placement, width, value, object : DoAdCreateListenerAdapter<IDoNativeAd>() {
                override fun onAdImpressed() {
                    super.onAdImpressed()
                    adapter?.onAdImpressed()
                }

                override fun onAdImpressedDetail(map: MutableMap<String, Any>?) {
                    super.onAdImpressedDetail(map)
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    adapter?.onAdClosed()
                }

                override fun onAdCreateSucc(nativeAd: IDoNativeAd) {
                    super.onAdCreateSucc(nativeAd)
                    channel.offerResult(nativeAd)
                    adapter?.onAdCreateSucc(nativeAd)
                }

                override fun onAdCreateFailed(i: Int, s: Any?) {
                    super.onAdCreateFailed(i, s)
                    channel.offerFailure(i)
                    adapter?.onAdCreateFailed(i, s)
                }
            })
            channel.receive() ?: throw AdException()
        }
    }

    /**
     * Loads with the given width for both size and render width and 0 for both heights, then shows
     * into viewGroup on the main thread; a null ad or a false show throws AdException.
     */
    @Throws(AdException::class)
    suspend fun showNativeAd(
        activity: Activity,
        viewGroup: ViewGroup,
        width: Int,
        height: Int,
        placement: String,
        value: String?,
        onClose: () -> Unit,
        onImpressed: () -> Unit,
    ): IDoNativeAd {
        val value2 = value ?: ""
        return withContext(Executors.defaultDispatcher) {
            val channel = AdChannel<IDoNativeAd>(placement, value2)

            PriviTroSdk.loadNative(activity, placement, value2, width, 0, width, 0, object : DoAdCreateListenerAdapter<IDoNativeAd>() {
                override fun onAdImpressed() {
                    super.onAdImpressed()
                    onImpressed()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    onClose()
                }

                override fun onAdCreateSucc(nativeAd: IDoNativeAd) {
                    super.onAdCreateSucc(nativeAd)
                    channel.offerResult(nativeAd)
                }

                override fun onAdCreateFailed(i: Int, s: Any?) {
                    super.onAdCreateFailed(i, s)
                    channel.offerFailure(i)
                }
            })
            val nativeAd = channel.receive()
            if (nativeAd == null || !withContext(Dispatchers.Main) { nativeAd.show(activity, viewGroup) }) {
                throw AdException()
            }
            nativeAd
        }
    }

    /**
     * Callback style with no channel or timeout; onCreate gets the ad only when creation succeeds,
     * and showing it is left to the caller.
     */
    fun loadInterstitialAd(
        activity: Activity,
        placement: String,
        value: String,
        onCreate: (IDoInterstitialAd) -> Unit,
        onImpressed: () -> Unit,
        onClose: () -> Unit,
    ) {
        PriviTroSdk.loadInterstitial(
            activity, placement, value, object : DoAdCreateListenerAdapter<IDoInterstitialAd>() {
                override fun onAdCreateSucc(interstitialAd: IDoInterstitialAd) {
                    super.onAdCreateSucc(interstitialAd)
                    onCreate(interstitialAd)
                }

                override fun onAdImpressed() {
                    super.onAdImpressed()
                    onImpressed()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    onClose()
                }
            }
        )
    }

    /**
     * Returns null when the SDK has no id or the id is not a number.
     */
    fun getVideoContentAdId(): Long? {
        return PriviTroSdk.getAdId(
            "VideoContent",
            0,
            videoAdTypes
        )?.toLongOrNull()
    }
}
