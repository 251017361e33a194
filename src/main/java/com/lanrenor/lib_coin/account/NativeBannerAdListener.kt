/*
 * Receives native ad callbacks for the account tab banner. On creation it shows the ad in the
 * fragment's banner container. On close it hides the container after a short wait, and on
 * impression it makes the container visible again.
 */
package com.lanrenor.lib_coin.account

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.privitro.sdk.DoAdCreateListenerAdapter
import com.privitro.sdk.IDoNativeAd
import com.lanrenor.lib_coin.R
import kotlinx.coroutines.delay
import app.coin.config.UiDispatcher
import app.coin.exec.Executors
import ad.util.Logger

/**
 * Shows the account banner in the fragment's container; the callbacks skip the container once
 * the fragment view is gone.
 */
class NativeBannerAdListener(
    private val activity: FragmentActivity,
    private val fragment: TabAccountNewFragment
) : DoAdCreateListenerAdapter<IDoNativeAd>() {

    override fun onAdCreateSucc(ad: IDoNativeAd) {
        super.onAdCreateSucc(ad)


        val bannerContainer = fragment.view?.findViewById<FrameLayout>(R.id.banner_container_account)
        bannerContainer?.let {
            // When show returns false, the container is hidden so the empty slot takes no space.
            if (!ad.show(activity, it)) {
                it.visibility = View.GONE
            }
        }
        Logger.log("coin_ad", "")
    }

    override fun onAdClosed() {
        super.onAdClosed()
        Executors.exec {
            // The 100 ms wait runs on the Executors coroutine. The visibility change is then
            // posted to the main thread, because views may only be touched there.
            delay(100)
            UiDispatcher.runOnMain {
                val bannerContainer = fragment.view?.findViewById<FrameLayout>(R.id.banner_container_account)
                bannerContainer?.visibility = View.GONE
            }
        }
        Logger.log("coin_ad", "")
    }

    override fun onAdImpressed() {
        super.onAdImpressed()
        val bannerContainer = fragment.view?.findViewById<FrameLayout>(R.id.banner_container_account)
        bannerContainer?.visibility = View.VISIBLE
        Logger.log("coin_ad", "")
    }
}
