/*
 * Runs a floating on-screen timer that counts seconds only while a registered playback listener
 * reports a running video, and trades each counted cycle with the server for coin rewards. A
 * background coroutine, started when the object is first touched, loads /timer/info once. It then
 * loops: it counts one cycle, reports it to /timer/report and posts the returned progress and
 * reward flags to the view through the UI dispatcher. Playback state flows from the listeners
 * through a debounced handler message into videoPlaying and a conflated channel that wakes the
 * counting loop. The shared adState decides whether a click opens the reward dialog or a web page,
 * and tips beside the view are rate-limited per tag through JSON records kept in a key-value
 * store.
 */
package app.coin.video.floating

import android.content.Intent
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.AppInitializer
import app.ads.AppSettings
import app.ads.CoinHolder
import app.ads.LoginManager
import app.analytics.impl.Analytics
import app.coin.config.ConfigManager
import app.coin.config.ActivityRecorder as CurrentActivityHolder
import app.coin.config.ServerTime
import app.coin.config.UiDispatcher
import app.coin.exec.Executors
import app.coin.ui.CoinToaster
import app.coin.ui.ArrowTipsView as TipView
import app.signin.AntiFraudManager
import app.signin.ApiRequest2
import ad.scene.RewardResult
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper
import android.app.Activity
import com.privitro.sdk.IDoRewardAd
import com.google.gson.annotations.SerializedName
import com.rallebex.lib.app_proxy.app.AppProxy
import com.lanrenor.lib_coin.video.timer.TimerSurprisedDialogActivity
import core.platform.base.util.storage.KeyValueStoreProvider
import ad.util.Logger
import app.coin.event.CoinUpdateEvent
import app.coin.event.TimerResetEvent
import app.coin.utils.DensityUtil
import app.coin.utils.JsonUtil
import app.coin.utils.ToastUtil
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

object TimerCountView {

    /**
     * Stored as JSON under one key per tip tag; the one-letter serialized names are what is
     * written to storage, so renaming them would orphan existing records.
     */
    data class TimeDay(
        @SerializedName("a") var lastTime: Long = 0,
        @SerializedName("b") var lastDay: Int = 0,
        @SerializedName("c") var sum: Int = 0,
        @SerializedName("d") var sumDay: Int = 0
    )

    /**
     * Reward status held in memory, filled from a report response and cleared by resetAdState or
     * reset; only incentive is read back here, by the click handler.
     */
    data class TimeAdValue(
        var amount: Int,
        var incentiveAmount: Int,
        var incentive: Int,
        var ad: IDoRewardAd?
    ) {
        override fun toString(): String {
            return "TimeAdValue(amount=$amount, incentive_amount=$incentiveAmount, incentive=$incentive, ad=$ad)"
        }
    }

    /**
     * Parsed body of /timer/report; a null incentiveAmount becomes 0 when it is copied into
     * adState.
     */
    data class TimeReportData(
        @SerializedName("incentive") val incentive: Int = 0,
        @SerializedName("amount") val amount: Int = 0,
        @SerializedName("incentive_amount") val incentiveAmount: Int? = null,
        @SerializedName("count_down") val countDown: Int = 0,
        @SerializedName("user_second") val userSecond: Int = 0
    ) {
        override fun toString(): String {
            return "TimeReportData(incentive=$incentive, amount=$amount, incentive_amount=$incentiveAmount, count_down=$countDown, user_second=$userSecond)"
        }
    }

    /**
     * Parsed body of /timer/info; second is the number of played seconds in one counting cycle,
     * and countDown and userSecond are overwritten after each report.
     */
    data class TimerDataRet(
        @SerializedName("second") val second: Int = 0,
        @SerializedName("incentive") var incentive: Int = 0,
        @SerializedName("count_down") var countDown: Int = 0,
        @SerializedName("user_second") var userSecond: Int = 0
    ) {
        override fun toString(): String {
            return "TimerDataRet(second=$second, incentive=$incentive, count_down=$countDown, user_second=$userSecond)"
        }
    }

    /**
     * Message codes for timerHandler. Each sender removes pending messages of its own code first,
     * so a burst of calls leaves only the latest one queued.
     */
    private const val MSG_UPDATE_RUNNING = 0
    private const val MSG_UPDATE_PAUSE = 1
    private const val MSG_UPDATE_COM = 2
    private const val MSG_UPDATE_CON = 3

    private val listeners = HashSet<PlaybackListener>()

    @Volatile
    private var videoPlaying = false
    /**
     * CONFLATED keeps only the newest playing flag, so setVideoPlaying can send without suspending
     * and the counting loop sees the latest state.
     */
    private val signalChannel = Channel<Boolean>(Channel.CONFLATED)
    /**
     * One shared instance, mutated in place from the counting coroutine, the ad callback and
     * reset; currentAdState hands out this same object.
     */
    private var adState = TimeAdValue(0, 0, 0, null)

    /**
     * Called after a reward ad has paid out; it clears the ad and its amounts, resets the view and
     * tells subscribers through TimerResetEvent.
     */
    private fun reset() {
        adState.ad = null
        resetAdState()
        countView.resetView()
        EventBus.getDefault().post(TimerResetEvent(0))
    }

    fun show() {
        Logger.debug("kitt", "")
        countView.visibility = View.VISIBLE
    }

    fun hide() {
        Logger.debug("kitt", "")
        countView.visibility = View.GONE
        timerTip.hide()
        rewardTip.hide()
    }

    fun isVideoPlaying(): Boolean = videoPlaying

    fun currentAdState(): TimeAdValue = adState

    var currentActivity: Activity? = null

    private var rewardAd: IDoRewardAd? = null

    /**
     * Set when the reward dialog opens; the next message timerHandler receives is swallowed and
     * the flag is cleared.
     */
    private var dialogShowing = false

    private fun openTimerDialog() {
        val intent = Intent(AppProxy.getApp(), TimerSurprisedDialogActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppProxy.getApp().startActivity(intent)
        dialogShowing = true
    }

    /**
     * Built with the no-argument Handler, so messages run on the looper of the thread that first
     * initializes this object; returning false leaves nothing else consuming the message.
     */
    private val timerHandler: Handler = Handler {
        if (dialogShowing) {
            dialogShowing = false
            return@Handler false
        }

        when (it.what) {
            MSG_UPDATE_RUNNING -> updateRunningState()
            // The checks run when the message is delivered, one second after the call, so a video
            // resumed within that second shows no tip.
            MSG_UPDATE_PAUSE -> if (!videoPlaying && !countView.isAnimating()) {
                showTip("pause") {
                    showTipView(timerTip, "\u89c6\u9891\u6682\u505c\uff0c\u8ba1\u65f6\u5668\u4f1a\u505c\u6b62\u54e6~")
                }
            }

            MSG_UPDATE_COM -> if (!videoPlaying && !countView.isAnimating()) {
                showTip("com") {
                    showTipView(timerTip, "\u89c6\u9891\u64ad\u653e\u5b8c\u6210\uff0c\u8ba1\u65f6\u5668\u4f1a\u505c\u6b62\u54e6~")
                }
            }

            MSG_UPDATE_CON -> if (!videoPlaying && !countView.isAnimating()) {
                showTip("con") {
                    showTipView(timerTip, "\u64ad\u653e\u91cd\u590d\u89c6\u9891\uff0c\u8ba1\u65f6\u5668\u4f1a\u505c\u6b62\u54e6~")
                }
            }
        }
        false
    }

    /**
     * The 300 ms delay merges several listener changes into one poll of running().
     */
    fun scheduleUpdate() {
        timerHandler.removeMessages(MSG_UPDATE_RUNNING)
        timerHandler.sendEmptyMessageDelayed(MSG_UPDATE_RUNNING, 300)
    }

    /**
     * Any incentive flag from /timer/info only triggers an ad preload and is then zeroed, so
     * startCount's first update never shows the reward tip.
     */
    suspend fun getTimerData(): TimerDataRet {
        val obj = requestTimerData()
        //incentive
        if (obj.incentive == 1) {
            fetchAdIfNotExist()
        }
        obj.incentive = 0
        return obj
    }

    /**
     * A countDown of 1 preloads an ad on the executor, while an incentive of 1 copies the amounts
     * into adState and loads an ad before returning; any other incentive clears the amounts.
     */
    private suspend fun reportTimerData(): TimeReportData {
        val req = ApiRequest2.create()
        req.path("/timer/report")
        LoginManager.bindWeChat()
        val obj = req.type(TimeReportData::class.java)
            .fetch(true, false)
        if (obj.countDown == 1) {
            Executors.instance.exec {
                fetchAdIfNotExist()
            }
        }
        if (obj.incentive == 1) {
            adState.amount = obj.amount
            Logger.debug("kitt", "${obj.incentiveAmount}")
            adState.incentiveAmount = obj.incentiveAmount ?: 0
            adState.incentive = obj.incentive
            fetchAdIfNotExist()
        } else {
            resetAdState()
        }

        Analytics.instance().recordEvent("video_timer_get", "attr_int_id" to 0)

        return obj
    }

    /**
     * Lazy, so the view and its layout params are only built on first use; the same view instance
     * moves between activities.
     */
    private val countView by lazy {
        MagnetView(AppProxy.getApp()).also {
            it.layoutParams = createLayoutParams()
        }
    }

    /**
     * Retries every second without limit until a response parses, so startCount does not proceed
     * without server data.
     */
    private suspend fun requestTimerData(): TimerDataRet {
        while (true) {
            try {
                val req = ApiRequest2.create()
                req.path("/timer/info")
                LoginManager.bindWeChat()
                return req.type(TimerDataRet::class.java).fetch(false, false)
            } catch (e: Exception) {
                delay(1000)
            }
        }
    }

    /**
     * Only the first fetch sets timerData.second and incentive; later rounds update countDown and
     * userSecond from each report.
     */
    private suspend fun startCount() {
        val timerData = getTimerData()
        UiDispatcher.instance.post {
            countView.setProgress(0F, timerData.countDown, timerData.userSecond)
            countView.setCountdown(timerData.incentive, 0)
            handleTimerEvent(timerData.incentive, timerData.countDown)
        }

        // A failed report shows a toast and waits two seconds; the next round restarts counting
        // from zero, so that cycle's seconds are counted again.
        while (true) {
            val firstSecond = startSecCount(timerData)
            try {
                val timeReportData = reportTimerData()
                timerData.countDown = timeReportData.countDown
                timerData.userSecond = timeReportData.userSecond

                UiDispatcher.instance.post {
                    countView.setProgress(0F, timeReportData.countDown, timerData.userSecond)
                    countView.setCountdown(timeReportData.incentive, timeReportData.amount)
                    handleTimerEvent(timeReportData.incentive, timeReportData.countDown)
                }

                EventBus.getDefault().post(CoinUpdateEvent(8))
            } catch (e: Exception) {
                Logger.error("kitt", "", e)
                ToastUtil.show("\u8bf7\u68c0\u67e5\u7f51\u7edc")
                delay(2000)
            }
        }
    }

    /**
     * Returns once firstSecond reaches timerData.second; with a second of 0 it returns 0 after the
     * first one-second delay.
     */
    private suspend fun startSecCount(timerData: TimerDataRet): Int {
        var firstSecond = 0
        while (true) {
            // wait until a video is playing
            while (!videoPlaying) {
                // A false value loops back to the videoPlaying check and keeps waiting; only a
                // true value ends the wait.
                if (signalChannel.receive()) {
                    break
                }
            }

            delay(1000)
            if (firstSecond < timerData.second) {
                // While the view animates, a second counts only if the JumpContinue config equals
                // 1; a null config counts as not 1.
                if (countView.isAnimating()) {
                    val vibrateValue: Int? = ConfigManager.getConfig().JumpContinue
                    if (vibrateValue != null && vibrateValue == 1) {
                        firstSecond++
                    }
                } else {
                    firstSecond++
                }

                // For example, with second = 30 and userSecond = 100, the 15th tick draws progress
                // 0.5 and shows 115.
                UiDispatcher.instance.post {
                    countView.setProgress(
                        firstSecond * 1.0F / timerData.second, timerData.countDown, timerData.userSecond + firstSecond
                    )
                }
            } else {
                return firstSecond
            }
        }
    }

    /**
     * Returns without loading when no activity is current, and any exception from the load leaves
     * adState.ad as it was.
     */
    private suspend fun fetchAdIfNotExist() {
        val activity = CurrentActivityHolder.instance.currentActivity() ?: return

        try {
            adState.ad = SubAdHelper.instance.loadRewardAdAsync(
                AppInitializer.instance.getConfig().adSlots.reward, activity, "reward_timer", {

                }) {
                // This trailing callback keeps the ad, requests the reward on the executor using
                // the ad price (0 if there is no ad), and shows a coin toast only for a positive
                // amount.
                rewardAd = adState.ad
                Executors.instance.exec {
                    val adBidPrice = rewardAd?.price ?: 0
                    val response = requestReward("timer", adBidPrice)
                    if (response.amount > 0) {
                        UiDispatcher.instance.post {
                            CoinToaster.showCoin("\u89c2\u770b\u89c6\u9891\u83b7\u5f97\u91d1\u5e01", response.amount, "reward_timer")
                        }
                    }
                }

                // reset runs right after the reward request is queued, so it does not wait for the
                // server's answer.
                reset()
            }
        } catch (e: Exception) {
        }
    }

    private fun findContentView(activity: Activity): FrameLayout? {
        return try {
            activity.window.decorView.findViewById(android.R.id.content) as FrameLayout?
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun createLayoutParams(): FrameLayout.LayoutParams {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The left margin is a raw 13 pixels, and the bottom margin is 30% of screen height, e.g.
        // a 2000-pixel screen gives 600.
        params.gravity = Gravity.START or Gravity.BOTTOM;
        params.setMargins(
            13,
            params.topMargin,
            params.rightMargin,
            (DensityUtil.getScreenHeight(AppProxy.getApp()) * 0.3f).toInt()
        );
        return params
    }

    fun attachToActivity(activity: Activity, showNow: Boolean) {
        currentActivity = activity
        mainHandler.post {
            val contentView = findContentView(activity) ?: return@post
            (countView.parent as? ViewGroup?)?.removeView(countView)
            contentView.addView(countView)

            if (showNow) {
                show()
            }
        }
    }

    fun onDetached() {
    }

    private val rewardTip by lazy {
        TipView(AppProxy.getApp())
    }

    private val timerTip by lazy {
        TipView(AppProxy.getApp())
    }

    /**
     * An incentive of 1 always shows the reward tip; otherwise a positive countDown shows a tip
     * with that count, rate-limited through showTip.
     */
    private fun handleTimerEvent(incentive: Int, countDown: Int) {
        if (incentive == 1) {
            showTipView(rewardTip, "\u70b9\u51fb\u9886\u53d6\u5927\u989d\u7ea2\u5305")
        } else if (countDown > 0) {
            showTip("count_down") {
                showTipView(rewardTip, "\u8f6c${countDown}\u5708\u6709\u673a\u4f1a\u9886\u53d6\u5927\u7ea2\u5305\u54e6~")
            }
        }
    }

    private val mainHandler = Handler()

    /**
     * The activity is read at call time and the tip appears 300 ms later; nothing is shown while
     * currentActivity is null.
     */
    private fun showTipView(tipView: TipView, comment: CharSequence, duration: Long = 10000) {
        val activity = currentActivity ?: return

        UiDispatcher.instance.postDelayed(300) {
            tipView.show(activity, countView, comment, duration)
        }
    }

    /**
     * Starts the endless counting coroutine as soon as the object is first accessed, whether or
     * not the view is attached yet.
     */
    init {
        Executors.instance.exec {
            startCount()
        }

        countView.magnetViewListener = object : MagnetViewListener {
            override fun onClick(magnetView: MagnetView2?) {
                timerTip.hide()
                rewardTip.hide()
                Logger.debug("kitt", "")

                // The reward dialog opens only while a report has flagged an incentive;
                // FLAG_ACTIVITY_NEW_TASK is set because it is started from the application
                // context.
                if (adState.incentive == 1) {
                    openTimerDialog()
                } else {
                    CoinHolder.instance.getCoinHost().openWebPage(AppSettings.instance.urlBuilder.invoke("coin"))
                }
            }

            override fun onMove() {
                timerTip.hide()
                rewardTip.hide()
            }

        }
    }

    private fun getCurrentDay(): Int {
        val serverTime = ServerTime.instance.getServerTime() ?: System.currentTimeMillis()
        // Subtracts 28,800,000 ms before dividing by seconds per day, so a server time of
        // 115,200,000 ms gives day 1, and the day number changes eight hours after each UTC
        // midnight.
        return ((serverTime.minus(28800000)) / 1000 / 24 / 3600).toInt()
    }

    // shows a tip at most once every five minutes and a limited number of times per day
    private fun showTip(tag: String, action: () -> Unit) {
        // Hidden view means no tip, and the attempt does not use up any of the quota.
        if (countView.visibility != View.VISIBLE) {
            return
        }

        val key = "video_timer_tip_" + tag
        // Missing or unparsable stored data falls back to a fresh TimeDay whose lastTime of 0 lets
        // the first tip through.
        val fromJsonOrNull = JsonUtil.instance.fromJsonOrNull(
            KeyValueStoreProvider.get().getString(
                key,
                ""
            ) ?: "", TimeDay::class.java
        ) ?: TimeDay()
        val time = System.currentTimeMillis()

        val currentDay = getCurrentDay()
        Logger.debug("kitt", "${fromJsonOrNull} ${currentDay} $time")
        if (currentDay != fromJsonOrNull.lastDay) {
            fromJsonOrNull.lastDay = currentDay
            fromJsonOrNull.sumDay = 0
        }
        // sumDay is checked before it is incremented, so up to four tips per tag show each day;
        // lastTime uses device time while the day uses server time.
        if (fromJsonOrNull.sumDay <= 3 && time - fromJsonOrNull.lastTime > 300000) {
            fromJsonOrNull.sum++
            fromJsonOrNull.sumDay++
            fromJsonOrNull.lastTime = time
            action()
            KeyValueStoreProvider.get().put(key, JsonUtil.instance.toJson(fromJsonOrNull))
        }
    }

    fun addListener(lis: PlaybackListener) {
        listeners.add(lis)
        scheduleUpdate()
    }

    fun removeListener(lis: PlaybackListener) {
        listeners.remove(lis)
        scheduleUpdate()
    }

    private fun updateRunningState() {
        // Playing means at least one listener reports running; with no listeners the timer pauses.
        val isRunning = listeners.any { l -> l.running() }
        setVideoPlaying(isRunning)
    }

    /**
     * Only a real change sends on the channel, so repeated polls with the same result do not wake
     * the loop.
     */
    private fun setVideoPlaying(playing : Boolean) {
        if (videoPlaying != playing) {
            videoPlaying = playing
            Logger.debug("kitt", "${videoPlaying}")
            signalChannel.trySend(videoPlaying)

            if (videoPlaying) {
                timerTip.hide()
            }
        }
    }

    private fun resetAdState() {
        adState.amount = 0
        adState.incentive = 0
        adState.incentiveAmount = 0
    }

    /**
     * onComplete, onPause and onContinue only queue a tip one second later; playback state itself
     * comes from the listeners.
     */
    fun onComplete(time: Int) {
        timerHandler.removeMessages(MSG_UPDATE_COM)
        timerHandler.sendEmptyMessageDelayed(MSG_UPDATE_COM, 1000)
        Logger.debug("kitt", "time_video_Com" + time)
    }

    fun onPause(time: Int) {
        timerHandler.removeMessages(MSG_UPDATE_PAUSE)
        timerHandler.sendEmptyMessageDelayed(MSG_UPDATE_PAUSE, 1000)
        Logger.debug("kitt", "time_video_Pau" + time)
    }

    fun onContinue(time: Int) {
        timerHandler.removeMessages(MSG_UPDATE_CON)
        timerHandler.sendEmptyMessageDelayed(MSG_UPDATE_CON, 1000)
        Logger.debug("kitt", "time_video_Con" + time)
    }

    private fun requestReward(category: String, adValue: Int): RewardResult {
        val request = ApiRequest2.create()
        request.path("/incentive/reward")
        request.param("category", category)
        request.param("smid", AntiFraudManager.getDeviceId())
        request.param("ad_value", adValue)
        LoginManager.bindWeChat()
        // CoinUpdateEvent is posted only when fetch returns without throwing.
        return request.type(RewardResult::class.java).fetch(true, false).also {
            EventBus.getDefault().post(CoinUpdateEvent(8))
        }
    }
}
