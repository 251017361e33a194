package app.coin.redpackage

import android.app.Activity
import lib.coin.app.ad.KsDrawAdWrapper
import app.coin.config.UiDispatcher
import com.privitro.sdk.IDoNativeAd

/**
 * Loads the native ad of the thaw success page; the view gets null when loading fails.
 */
class ThawSucPresenter : NativeAdBasePresenter() {

    fun loadAd(activity: Activity) {
        launch {
            var ad: IDoNativeAd? = null
            try {
                ad = KsDrawAdWrapper.loadNativeAdWithClose(activity, "Coin_Native_Envelopes_Succ", 320, "red_package_thaw_suc", {})
            } catch (e: Exception) {
                // a failed load is reported as a null ad
            }
            UiDispatcher.post {
                view?.onLoadNativeAdSuc(ad)
            }
        }
    }
}
