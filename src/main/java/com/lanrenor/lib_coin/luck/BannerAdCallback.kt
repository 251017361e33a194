/*
 * Receives callbacks for a native ad requested by TabLuckFragment and drives the fragment's
 * banner_container_luck frame. When the ad is created it is shown into that frame, the frame is
 * hidden when the ad closes, and the frame is made visible on impression. Each callback looks the
 * frame up again through the fragment's current view, so nothing happens once that view is null.
 */
package com.lanrenor.lib_coin.luck

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.privitro.sdk.DoAdCreateListenerAdapter
import com.privitro.sdk.IDoNativeAd
import com.lanrenor.lib_coin.R

class BannerAdCallback(
    private val activity: FragmentActivity,
    private val fragment: TabLuckFragment,
    ): DoAdCreateListenerAdapter<IDoNativeAd>() {

    override fun onAdCreateSucc(ad: IDoNativeAd) {
        super.onAdCreateSucc(ad)
        // The fragment's view may already be gone when the callback arrives.
        val container= fragment.view?.findViewById<FrameLayout>(R.id.banner_container_luck)
        container?:return
        // A false return from show means the ad was not placed, so the frame is set to GONE rather
        // than left as it was.
        if (!ad.show(activity, container)){
            container.visibility=View.GONE
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        val container= fragment.view?.findViewById<FrameLayout>(R.id.banner_container_luck)

        container?.visibility=View.GONE
    }

    override fun onAdImpressed() {
        super.onAdImpressed()
        val container= fragment.view?.findViewById<FrameLayout>(R.id.banner_container_luck)
        container?.visibility=View.VISIBLE
    }
}
