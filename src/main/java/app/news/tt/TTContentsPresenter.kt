/*
 * Loads an ad code configuration from the server, waits for the content SDK to finish
 * initializing, and hands the listener a single-tab news fragment built with those codes. While
 * coins are enabled, the SDK's video and ad callbacks drive two pieces of shared state: playing,
 * which lets a 60-second countdown advance, and sending, which is exposed through running() and
 * pushed to TimerCountView on each change. Content whose group id finishes playing, or reaches 60
 * counted seconds, goes into rewardedGroupIds, and later playback of that id keeps sending off.
 * bindListener and unbindListener register and remove this presenter with TimerCountView, but only
 * when coins are enabled.
 */
package app.news.tt

import app.analytics.impl.Analytics
import app.ads.LoginManager
import app.coin.config.UiDispatcher
import app.coin.exec.Executors
import app.coin.exec.LoadCallback
import app.coin.request.RequestError
import app.coin.video.floating.PlaybackListener
import app.coin.video.floating.TimerCountView
import ad.util.Logger
import app.news.NewsProviderHolder
import app.signin.ApiRequest2
import com.bytedance.sdk.dp.DPWidgetNewsParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPNativeData
import com.bytedance.sdk.dp.IDPNewsListener
import com.privitro.sdk.PriviTroSdk
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 头条秒推媒体的presener实现
 */
open class TTContentsPresenter : BaseContentsPresenter(), PlaybackListener {

    /**
     * Countdown started by videoStartCount. Each new play replaces it, and video completion or
     * video over cancels it.
     */
    private var countdownJob: Job? = null
    /**
     * Counted play seconds for the current video. videoStartCount resets it to 0, and the
     * countdown loop stops once it reaches 60.
     */
    private var videoSeconds = 0
    /**
     * Set by the video play, continue, pause, over and completion callbacks, and read by the
     * countdown loop to decide whether a second counts.
     */
    private var playing = false
    /**
     * Changed only through setSending, so that TimerCountView is told of every real change.
     */
    private var sending = false
    /**
     * Group ids whose video or ad finished playing. updateRewardState uses it to keep sending off
     * for content that was already completed.
     */
    private val rewardedGroupIds = HashSet<Long>()

    /**
     * Reports the sending flag as this presenter's running state.
     */
    override fun running(): Boolean {
        return sending
    }

    override fun load() {
        // Request errors are first handled by the base callback, and then the bound listener, if
        // any, is told the load failed.
        val callback = object : LoadCallback() {
            override fun onError(e: RequestError) {
                super.onError(e)
                getListener() ?. onGetFailed()
            }
        }
        request(false, callback) {
            val url = "/news/t_config"
            val apiRequest = ApiRequest2.get()
            apiRequest.path(url)
            LoginManager.bindWeChat()
            // Parses the configuration response into TTAdPar, which supplies every ad code id
            // passed to the news widget.
            var adCodeIds = apiRequest.type(TTAdPar::class.java).request(false, false)
            var count = 0
            // Checks SDK initialization up to 3 times, 3 seconds apart, so the wait can last about
            // 9 seconds. If the SDK is still not ready after that, the load stops with an
            // exception.
            while (count < 3 && !PriviTroSdk.isTtInited()) {
                delay(3000)
                count++
            }
            if (!PriviTroSdk.isTtInited()) {
                throw RuntimeException("tt not inited")
            }
            var news = NewsProviderHolder.widgetFactory()
            val params = buildNewsParams(adCodeIds)
            val fragmentAdapter = news.createNewsOneTab(params)
            // The fragment is posted through UiDispatcher, so the listener receives it there and
            // not on the request's own context.
            UiDispatcher.post {
                getListener()?.onGet(fragmentAdapter.fragment)
            }
        }
    }

    /**
     * Only cancels the job. videoSeconds and playing keep their values until the next
     * videoStartCount or video callback.
     */
    fun cancelCountdown() {
        Logger.log("cherry", "可以停止倒计时～")
        countdownJob ?. cancel()
    }

    override fun bindListener(listener: ContentsListener) {
        super.bindListener(listener)
        if (LoginManager.isCoinEnabled()) {
            TimerCountView.addListener(this)
        }
    }

    override fun unbindListener() {
        super.unbindListener()
        if (LoginManager.isCoinEnabled()) {
            TimerCountView.removeListener(this)
        }
    }

    /**
     * 在onDPVideoPlay时启动计时，播放中每秒计数一次，满60秒后调用onFinish
     */
    fun videoStartCount(onFinish: () -> Unit) {
        // The count is reset before any earlier countdown is cancelled, so every play event starts
        // again from zero.
        videoSeconds = 0
        countdownJob ?. cancel()
        countdownJob = Executors.exec {
            flow<Int> {
                // Seconds advance only while playing is true, so paused time does not count toward
                // the 60. For example, 40 seconds played, a pause, then 20 more seconds reaches
                // 60. A pause waits in short delays, so cancelCountdown stops the loop then too.
                while (videoSeconds < 60) {
                    if (playing) {
                        Logger.log("cherry", "我在发射的")
                        videoSeconds++
                        emit(videoSeconds)
                        delay(1000)
                    } else {
                        delay(200)
                    }
                }
            }.flowOn(Dispatchers.IO).collect {
                Logger.log("cherry", "video播放中，当前已经播放 $videoSeconds 秒")
                // The loop ends right after it emits 60, so 60 is the last value collected.
                // onFinish therefore runs at most once per countdown.
                if (videoSeconds >= 60) {
                    Logger.log("cherry", "video已播放满1分钟，不再计时，除非下一段视频开始")
                    onFinish()
                }
            }
        }
    }

    fun buildNewsParams(adCodeIds: TTAdPar): DPWidgetNewsParams {
        // Each nullable ad code id is passed to the builder exactly as it came from the server.
        // Both listeners act on playback only while coins are enabled.
        val params = DPWidgetNewsParams.obtain()
            .adNewsListCodeId(adCodeIds.adNewsListCodeId)
            .adNewsFirstCodeId(adCodeIds.adNewsFirstCodeId)
            .adNewsSecondCodeId(adCodeIds.adNewsSecondCodeId)
            .adVideoFirstCodeId(adCodeIds.adVideoFirstCodeId)
            .adVideoSecondCodeId(adCodeIds.adVideoSecondCodeId)
            .adRelatedCodeId(adCodeIds.adRelatedCodeId)
            .adNewsDrawCodeId(adCodeIds.adNewsDrawCodeId)
            .adListener(object : IDPAdListener {
                override fun onDPAdPlayComplete(p0: MutableMap<String, Any>?) {
                    super.onDPAdPlayComplete(p0)
                    if (LoginManager.isCoinEnabled()) {
                        // The group id counts only when the map value is a Long. A missing id, or
                        // one of another type, gives null and nothing is recorded.
                        val groupId = p0?.get("group_id") as? Long
                        if (groupId != null) {
                            Logger.log("kitt", "add")
                            rewardedGroupIds.add(groupId)
                        }
                        // A finished ad turns sending off and reports completion to TimerCountView
                        // with the same argument 2 that every call in this file uses.
                        setSending(false)
                        TimerCountView.onComplete(2)
                    }
                }

                override fun onDPAdPlayContinue(p0: MutableMap<String, Any>?) {
                    super.onDPAdPlayContinue(p0)
                    if (LoginManager.isCoinEnabled()) {
                        // Ad start and ad continue both share updateRewardState, so an ad whose
                        // group id was already rewarded does not turn sending back on.
                        updateRewardState(p0)
                    }
                }

                override fun onDPAdPlayPause(p0: MutableMap<String, Any>?) {
                    super.onDPAdPlayPause(p0)
                    if (LoginManager.isCoinEnabled()) {
                        TimerCountView.onPause(2)
                        setSending(false)
                    }
                }

                override fun onDPAdPlayStart(p0: MutableMap<String, Any>?) {
                    super.onDPAdPlayStart(p0)
                    if (LoginManager.isCoinEnabled()) {
                        updateRewardState(p0)
                    }
                }

                override fun onDPAdRequest(p0: MutableMap<String, Any>?) {
                    super.onDPAdRequest(p0)
                }

                override fun onDPAdRequestFail(p0: Int, p1: String?, p2: MutableMap<String, Any>?) {
                    super.onDPAdRequestFail(p0, p1, p2)
                }

                override fun onDPAdRequestSuccess(p0: MutableMap<String, Any>?) {
                    super.onDPAdRequestSuccess(p0)
                }

                override fun onDPAdShow(p0: MutableMap<String, Any>?) {
                    super.onDPAdShow(p0)
                    // Show and click events are recorded in analytics whatever the coin setting,
                    // with the SDK's map passed along unchanged.
                    Analytics.get().record("analytics_extra_ad_tt_n_show", p0)
                }

                override fun onDPAdClicked(p0: MutableMap<String, Any>?) {
                    super.onDPAdClicked(p0)
                    Analytics.get().record("analytics_extra_ad_tt_n_click", p0)
                }
            })
            .listener(object : IDPNewsListener {
                override fun onDPClickAuthorName(p0: MutableMap<String, Any>?) {
                    super.onDPClickAuthorName(p0)
                }

                override fun onDPClickAvatar(p0: MutableMap<String, Any>?) {
                    super.onDPClickAvatar(p0)
                }

                override fun onDPClickComment(p0: MutableMap<String, Any>?) {
                    super.onDPClickComment(p0)
                }

                override fun onDPClickLike(p0: Boolean, p1: MutableMap<String, Any>?) {
                    super.onDPClickLike(p0, p1)
                }

                override fun onDPClose() {
                    super.onDPClose()
                }

                override fun onDPNewsDetailEnter(p0: MutableMap<String, Any>?) {
                    super.onDPNewsDetailEnter(p0)
                }

                override fun onDPNewsDetailExit(p0: MutableMap<String, Any>?) {
                    super.onDPNewsDetailExit(p0)
                    // Leaving a news detail page turns sending off. It does not touch the video
                    // countdown or the playing flag.
                    if (LoginManager.isCoinEnabled()) {
                        setSending(false)
                    }
                }

                override fun onDPNewsDetailExitOnce(p0: MutableMap<String, Any>?) {
                    super.onDPNewsDetailExitOnce(p0)
                }

                override fun onDPNewsFavor(p0: MutableMap<String, Any>?, p1: IDPNativeData?) {
                    super.onDPNewsFavor(p0, p1)
                }

                override fun onDPNewsItemClick(p0: MutableMap<String, Any>?) {
                    super.onDPNewsItemClick(p0)
                }

                override fun onDPNewsLike(p0: MutableMap<String, Any>?, p1: IDPNativeData?) {
                    super.onDPNewsLike(p0, p1)
                }

                override fun onDPNewsOtherA(p0: MutableMap<String, Any>?) {
                    super.onDPNewsOtherA(p0)
                }

                override fun onDPNewsOtherB(p0: MutableMap<String, Any>?) {
                    super.onDPNewsOtherB(p0)
                }

                override fun onDPNewsOtherC(p0: MutableMap<String, Any>?) {
                    super.onDPNewsOtherC(p0)
                }

                override fun onDPNewsScrollTop(p0: MutableMap<String, Any>?) {
                    super.onDPNewsScrollTop(p0)
                }

                override fun onDPPageChange(p0: Int) {
                    super.onDPPageChange(p0)
                }

                override fun onDPRefreshFinish() {
                    super.onDPRefreshFinish()
                }

                override fun onDPReportResult(p0: Boolean) {
                    super.onDPReportResult(p0)
                }

                override fun onDPRequestFail(p0: Int, p1: String?, p2: MutableMap<String, Any>?) {
                    super.onDPRequestFail(p0, p1, p2)
                }

                override fun onDPRequestStart(p0: MutableMap<String, Any>?) {
                    super.onDPRequestStart(p0)
                }

                override fun onDPRequestSuccess(p0: MutableList<MutableMap<String, Any>>?) {
                    super.onDPRequestSuccess(p0)
                }

                override fun onDPVideoCompletion(p0: MutableMap<String, Any>?) {
                    super.onDPVideoCompletion(p0)
                    Logger.log("cherry", "------onDPVideoCompletion----- $p0")
                    if (LoginManager.isCoinEnabled()) {
                        // This runs either from the SDK or from the countdown after 60 counted
                        // seconds. In both cases it stops counting and sending, and marks the
                        // group id as rewarded.
                        playing = false
                        cancelCountdown()
                        setSending(false)
                        TimerCountView.onComplete(2)
                        val groupId = p0?.get("group_id") as? Long
                        if (groupId != null) {
                            rewardedGroupIds.add(groupId)
                        }
                    }
                }

                override fun onDPVideoContinue(p0: MutableMap<String, Any>?) {
                    super.onDPVideoContinue(p0)
                    Logger.log("cherry", "-------onDPVideoContinue-------")
                    if (LoginManager.isCoinEnabled()) {
                        // Sets playing back to true so the existing countdown carries on from
                        // where it paused. It does not start a new count.
                        playing = true
                        updateRewardState(p0)
                    }
                }

                override fun onDPVideoOver(p0: MutableMap<String, Any>?) {
                    super.onDPVideoOver(p0)
                    if (LoginManager.isCoinEnabled()) {
                        // Unlike completion, this calls no onComplete and records no group id, so
                        // the same content can still turn sending on later.
                        playing = false
                        cancelCountdown()
                        setSending(false)
                    }
                }

                override fun onDPVideoPause(p0: MutableMap<String, Any>?) {
                    super.onDPVideoPause(p0)
                    if (LoginManager.isCoinEnabled()) {
                        // The countdown job stays alive while paused. Its loop waits in 200 ms
                        // steps until playing turns true again or the job is cancelled.
                        playing = false
                        setSending(false)
                        TimerCountView.onPause(2)
                    }
                }

                override fun onDPVideoPlay(p0: MutableMap<String, Any>?) {
                    super.onDPVideoPlay(p0)
                    Logger.log("cherry", "-------onDPVideoPlay-------")
                    if (LoginManager.isCoinEnabled()) {
                        playing = true
                        // When the count reaches 60, the completion handler is called with this
                        // play event's map, so that event's group id is the one recorded.
                        videoStartCount {
                            onDPVideoCompletion(p0)
                        }
                        updateRewardState(p0)
                    }
                }

                override fun onDPReportResult(p0: Boolean, p1: MutableMap<String, Any>?) {
                    super.onDPReportResult(p0, p1)
                }
            })
        return params
    }

    fun updateRewardState(map: MutableMap<String, Any>?) {
        // Worked cases: if group id 42 is already in the set, TimerCountView.onContinue(2) is
        // called and sending turns off. If group id 7 is not in the set, sending turns on. If
        // there is no Long group id, ok is null.
        val groupId = map?.get("group_id") as? Long
        val ok = if (groupId != null) {
            if (rewardedGroupIds.contains(groupId)) {
                TimerCountView.onContinue(2)
                false
            } else {
                true
            }
        } else {
            null
        }
        // A null ok counts as "not false", so content without a readable group id still turns
        // sending on.
        setSending(ok != false)
    }

    fun setSending(k: Boolean) {
        // Setting the same value twice does nothing, so TimerCountView.scheduleUpdate runs only on
        // a real change.
        if (k != sending) {
            sending = k
            TimerCountView.scheduleUpdate()
        }
    }

    /**
     * Gson maps the short JSON keys onto these fields. Every field is nullable, so a key missing
     * from the response becomes null and is passed on to buildNewsParams as null.
     */
    data class TTAdPar(
        @SerializedName("nl") val adNewsListCodeId: String?,
        @SerializedName("nf") val adNewsFirstCodeId: String?,
        @SerializedName("ns") val adNewsSecondCodeId: String?,
        @SerializedName("vf") val adVideoFirstCodeId: String?,
        @SerializedName("vs") val adVideoSecondCodeId: String?,
        @SerializedName("r") val adRelatedCodeId: String?,
        @SerializedName("nd") val adNewsDrawCodeId: String?,
    )
}
