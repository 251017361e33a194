/*
 * Loads a native ad through KsDrawAdWrapper inside the inherited launch and posts it to the
 * ThawAdView on the UI thread, posting null when loading throws.
 */
package app.coin.redpackage

import android.app.Activity
import lib.coin.app.ad.KsDrawAdWrapper
import app.coin.config.UiDispatcher
import com.privitro.sdk.IDoNativeAd

class ThawAdDialogPresenter: ThawAdBasePresenter() {

    fun loadNativeAd(activity: Activity, placement: String ,value:String) {
        launch {
            var ad :IDoNativeAd? = null
            try{
                // The close callback passed here is empty, and any exception leaves ad as null.
                ad = KsDrawAdWrapper
                    .loadNativeAdWithClose(activity, placement, 320, value, {

                    })

            }catch (e:Exception){
                // a failed load is reported as a null ad
            }
            UiDispatcher.post {
                view?.onLoadNativeAdSuc(ad)
            }
        }
    }
}
