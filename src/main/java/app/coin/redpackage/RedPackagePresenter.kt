/*
 * Runs the red envelope screen's network and ad work off the UI thread and returns every result to
 * the view through UiDispatcher.post, using view?. so a detached view simply drops it. Reward and
 * progress requests share one pattern: set a path on ApiRequest2, call CoinSdk.prepare, parse the
 * fetched response, then report success or failure. A reward ad's callbacks can chain into
 * updateProgress. The countdown loop is kept in countDownJob so that at most one runs at a time.
 */
package app.coin.redpackage

import android.app.Activity
import android.os.SystemClock
import ad.util.Logger
import app.coin.CoinSdk
import lib.coin.app.ad.KsDrawAdWrapper
import app.coin.config.UiDispatcher
import app.coin.event.CoinUpdateEvent
import app.coin.event.RedPackageEvent
import app.coin.exec.Executors
import app.signin.ApiRequest2
import app.coin.utils.TimeFormatter
import com.privitro.sdk.IDoRewardAd
import java.math.BigDecimal
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

class RedPackagePresenter : BaseRewardPresenter() {

    /**
     * Holds the running countdown so that a later startCountDown can cancel it before starting
     * another.
     */
    private var countDownJob: Job? = null

    fun coinReward() {
        launch(forceExec = true) {
            try {
                val request = ApiRequest2.getInstance()
                request.setPath("/envelopes/reward")
                CoinSdk.prepare()
                val rewardResponse = request.parse(RewardEnvelope::class.java).fetch(true, false)
                // These events are posted only after the fetch returns; any exception skips them
                // and goes to onRewardFail instead.
                EventBus.getDefault().post(CoinUpdateEvent(16))
                EventBus.getDefault().post(RedPackageEvent(1))
                UiDispatcher.post {
                    view?.onRewardSuc(rewardResponse)
                }
            } catch (e: Exception) {
                Logger.log("cherry", "88红包reward exception ${e.message}")
                UiDispatcher.post {
                    view?.onRewardFail()
                }
            }
        }
    }

    fun loadProgress() {
        launch {
            try {
                val request = ApiRequest2.getInstance()
                request.setPath("/envelopes/info")
                CoinSdk.prepare()
                val response = request.parse(RedEnvelopeResponse::class.java).fetch(false, false)
                // currentProgress is parsed as a decimal. A progress of zero or below reports
                // nothing to the view, neither success nor failure, and an unparsable value throws
                // into the catch below.
                if (BigDecimal(response.currentProgress).toFloat() > 0) {
                    UiDispatcher.post {
                        view?.onLoadProgressSuc(response)
                    }
                }
            } catch (e: Exception) {
                UiDispatcher.post {
                    view?.onLoadProgressFail()
                }
            }
        }
    }

    fun updateProgress() {
        launch {
            try {
                val request = ApiRequest2.getInstance()
                request.setPath("/envelopes/update")
                CoinSdk.prepare()
                val response = request.parse(RedEnvelopeResponse::class.java).fetch(true, false)
                // Same rule as loadProgress: a non-positive progress gives no callback at all, and
                // a parse error counts as a failure.
                if (BigDecimal(response.currentProgress).toFloat() > 0) {
                    UiDispatcher.post {
                        view?.onUpdateProgressSuc(response)
                    }
                }
            } catch (e: Exception) {
                Logger.log("cherry", "88红包progress update exception ${e.message}")
                UiDispatcher.post {
                    view?.onUpdateProgressFail()
                }
            }
        }
    }

    fun loadRewardAd(activity: Activity) {
        launch(forceExec = true) {
            // Set by the first ad callback; the second callback refreshes progress only if the
            // first has already fired.
            var isClose = false
            var ad :IDoRewardAd? = null
            try{
                ad = KsDrawAdWrapper.loadRewardAdAsync(
                    "Coin_Reward_Envelopes",
                    activity,
                    "red_package_task",
                    {
                        isClose = true
                    },
                    {
                        if (isClose) {
                            updateProgress()
                        }
                    })
            }catch (e:Exception){
                // a failed load is reported as a null ad
            }
            // Posted even when loading threw, so the view receives null and must handle it.
            UiDispatcher.post {
                view?.onLoadRewardAdSuc(ad)
            }
        }
    }

    fun startCountDown(endTime: Long) {
        Logger.log("cherry", "startCountDown >>> $endTime ")
        // Cancelling first stops an earlier loop from posting ticks alongside the new one.
        countDownJob?.cancel()
        countDownJob = Executors.exec {
            while (true) {
                // endTime is on the elapsedRealtime clock in milliseconds, and integer division
                // floors it to seconds. For example, 1999 ms left gives 1, the loop waits a second
                // and posts 1, then 999 ms gives 0 and breaks.
                val timeLong = (endTime - SystemClock.elapsedRealtime()) / 1000
                Logger.log("cherry", "time >>> $timeLong ")
                if (timeLong <= 0) {
                    break
                }
                delay(1000)
                // The tick shows the seconds computed before the delay.
                UiDispatcher.post {
                    view?.onCountDown("${TimeFormatter.formatDurationColon(timeLong)} 视频生产中...")
                }
            }
            // Reached at once, with no tick posted, if endTime has already passed.
            UiDispatcher.post {
                view?.onCountDownFinish()
            }
        }
    }

}
