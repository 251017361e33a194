/*
 * Places a native ad into a container through a helper, optionally bounded by a timeout, and tells
 * the listener whether creation succeeded or failed and when the ad shows or closes. A separate
 * countdown sends values from 6 to 0 to the listener, one per second. Ads that load are kept in a
 * list and released together by destroy().
 */
package ad.scene

import android.app.Activity
import android.view.ViewGroup
import app.coin.request.RequestError
import app.coin.config.UiDispatcher
import app.coin.exec.LoadCallback
import com.privitro.sdk.IDoAd
import com.privitro.sdk.IDoNativeAd
import com.privitro.utils.DimenUtils
import ad.util.Logger
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

class SceneAdPresenter : SceneBasePresenter() {

    /**
     * Holds every ad that loaded successfully, so destroy() can release each one.
     */
    private val ads = ArrayList<IDoAd>()

    fun createCount() {
        // Sends 6 right away so the UI has a value before the background loop starts; onError
        // later sets it to 0.
        listener?.onCount(6)
        execute(false, object : LoadCallback() {
            override fun onError(error: RequestError) {
                listener?.onCount(0)
            }
        }) {
            // Counts down from 6 to 0, one step per second; the posted callback reads the current count
            var count = 6
            // Runs seven times (6 down to 0), with a delay after each step including the last, so
            // the loop takes about seven seconds.
            while (count >= 0) {
                listener?.let {
                    UiDispatcher.handler.post {
                        it.onCount(count)
                    }
                }
                delay(1000)
                count--
            }
        }
    }

    fun loadAd(
        activity: Activity,
        content: ViewGroup,
        openType: Int,
        placement: String,
        value: String,
        adDelay: Long
    ){
        // Passes adDelay as a non-null timeout, so loads started here always take the timeout
        // branch.
        pLoad(activity, content, openType, placement, value, adDelay)
    }

    fun pLoad(
        activity: Activity,
        wrapView: ViewGroup,
        openType: Int,
        scene: String,
        platform: String,
        timeout: Long?
    ) {
        execute(false) {

            try {

                val ad : IDoNativeAd? = if (timeout != null){
                    // Returns null if the helper does not produce an ad within timeout ms; for
                    // example, a 3000 ms timeout against a 5000 ms load gives null and leads to
                    // onAdCreateFail.
                    withTimeoutOrNull(timeout) {
                        SubAdHelper.instance.showNativeAd(
                            activity,
                            wrapView,
                            openType,
                            DimenUtils.getAdHeightDp(350),
                            scene,
                            platform,
                            {
                                // The close and show callbacks call the listener directly, not
                                // through UiDispatcher like the creation results.
                                listener?.onAdClose()
                            },
                            {
                                listener?.onAdShow()
                            }
                        )
                    }
                }else{
                    SubAdHelper.instance.showNativeAd(
                        activity,
                        wrapView,
                        openType,
                        DimenUtils.getAdHeightDp(350),
                        scene,
                        platform,
                        {
                            listener?.onAdClose()
                        },
                        {
                            listener?.onAdShow()
                        }
                    )
                }

                // A null ad means either the helper returned nothing or the timeout expired.
                if (ad != null){
                    ads.add(ad)
                    UiDispatcher.handler.post {
                        listener?.onAdCreateSucc()
                    }
                }else{
                    UiDispatcher.handler.post {
                        listener?.onAdCreateFail()
                    }
                }

            }catch(e: Exception){
                // Any exception from the helper is reported as a creation failure and logged.
                UiDispatcher.handler.post {
                    listener?.onAdCreateFail()
                }
                Logger.e("kitt", "", e)
            }

        }
    }

    override fun destroy() {
        // Runs the base cleanup first, then destroys each kept ad; clearing the list afterwards
        // means a second call does not destroy the same ads again.
        super.destroy()
        for (ad in ads) {
            ad.onDestroy()
        }
        ads.clear()
    }

    companion object {

    }
}
