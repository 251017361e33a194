/*
 * Loads a splash ad into the given views and tells the scene listener when it is done. A fallback
 * countdown starts once the ad has loaded. The `finished` flag lets only the first of the
 * countdown and the ad's completion callback reach the listener. `onDestroy` releases every ad
 * that was loaded.
 */
package ad.scene

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import app.coin.config.UiDispatcher
import com.privitro.sdk.IDoAd
import com.privitro.sdk.IDoSplashAd
import kotlinx.coroutines.delay
import ad.util.Logger
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class SplashPresenter : SceneDoneBase() {

    private val adList = ArrayList<IDoAd>()
    private var retryCount = 0
    private val finished = AtomicBoolean(false)

    private fun startCountDown() {
        launch(false) {
            // Six one-second ticks (5 down to 0). The fallback therefore ends about 6 s after
            // loading, or about 12 s with the second round.
            for (i in 5 downTo 0) {
                delay(1000L)
                Logger.log("ranger", "$i")
            }
            // once the ad callback has fired twice, wait for a second round
            if (retryCount >= 2) {
                for (i in 5 downTo 0) {
                    delay(1000L)
                    Logger.log("ranger", "$i")
                }
            }
            // Whichever of this path and the ad callback flips the flag first is the only one that
            // calls the listener.
            if (finished.compareAndSet(false, true)) {
                listener?.let { UiDispatcher.instance.post(DoneCallback(it)) }
            }
        }
    }

    fun loadAd(activity: Activity, content: ViewGroup, skipView: TextView) {
        launch(false) {
            try {
                // The first lambda counts calls into `retryCount`, which the countdown reads. The
                // second lambda ends the scene.
                val ad = SubAdHelper.instance.loadSplashAd(activity, content, skipView, {
                    retryCount++
                }, {
                    if (finished.compareAndSet(false, true)) {
                        listener?.onDone()
                    }
                }) as IDoSplashAd
                // This runs only after the load returns. If the load throws, there is no countdown
                // and the catch block reports done.
                startCountDown()
                adList.add(ad)
            } catch (e: Exception) {
                Logger.error("ranger_s", "", e)
                UiDispatcher.instance.post {
                    listener?.onDone()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each ad is destroyed and the list is emptied, so a second `onDestroy` destroys nothing
        // twice.
        adList.forEach {
            it.onDestroy()
        }
        adList.clear()
    }
}
