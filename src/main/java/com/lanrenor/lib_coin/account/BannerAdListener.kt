/*
 * Handles the native ad that the account tab loads. On success it shows the ad inside the
 * fragment's banner_container_account view and hides that container if show returns false. On
 * close it hides the container, and on impression it makes it visible again. Every callback looks
 * the container up afresh through the fragment's current view instead of keeping a view reference.
 */
package com.lanrenor.lib_coin.account

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.privitro.sdk.DoAdCreateListenerAdapter
import com.privitro.sdk.IDoNativeAd
import com.lanrenor.lib_coin.R
import ad.util.Logger

internal class BannerAdListener internal constructor(
    private val activity: FragmentActivity,
    private val fragment: TabAccountFragment
) :
    DoAdCreateListenerAdapter<IDoNativeAd>() {
    override fun onAdCreateSucc(t: IDoNativeAd) {
        super.onAdCreateSucc(t)
        // Skips showing if the fragment view is already gone by the time the ad loads.
        val container = fragment.view?.findViewById<FrameLayout>(R.id.banner_container_account)
        if (container != null) {
            val success = t.show(activity, container)
            if (!success) {
                container.visibility = View.GONE
            }
        }
        Logger.debug("robin", "")
    }

    override fun onAdClosed() {
        super.onAdClosed()
        val container = fragment.view?.findViewById<FrameLayout>(R.id.banner_container_account)
        container?.visibility = View.GONE
        Logger.debug("robin", "")
    }

    override fun onAdImpressed() {
        super.onAdImpressed()
        val container = fragment.view?.findViewById<FrameLayout>(R.id.banner_container_account)
        container?.visibility = View.VISIBLE
        Logger.debug("robin", "")
    }
}
