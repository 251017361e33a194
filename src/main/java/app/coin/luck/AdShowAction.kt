package app.coin.luck

import android.app.Activity
import android.view.ViewGroup
import app.ads.AppInitializer
import com.privitro.sdk.DoAdCreateListenerAdapter
import com.privitro.sdk.IDoNativeAd
import com.privitro.utils.DimenUtils
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper

/**
 * The ad row of the scratch-card list: loads a native ad into the row once, shows it again when
 * the row is bound again, and after the user closes it leaves the row empty and tells the list.
 */
class AdShowAction : LuckContract.RewardAdShower {
    private var ad: IDoNativeAd? = null
    private var closed = false

    override fun showRewardAd(activity: Activity, viewGroup: ViewGroup, callback: () -> Unit) {
        viewGroup.removeAllViews()
        if (closed) {
            return
        }
        ad?.let {
            it.show(activity, viewGroup)
            return
        }
        SubAdHelper.requestNativeAd(activity, AppInitializer.getConfig().adSlots.native, "luck_list",
            DimenUtils.getAdWidthDp(0), 0, 0, 0,
            object : DoAdCreateListenerAdapter<IDoNativeAd>() {
                override fun onAdCreateSucc(ad: IDoNativeAd) {
                    super.onAdCreateSucc(ad)
                    this@AdShowAction.ad = ad
                    if (!activity.isFinishing) {
                        viewGroup.removeAllViews()
                        ad.show(activity, viewGroup)
                    }
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    closed = true
                    ad = null
                    viewGroup.removeAllViews()
                    callback()
                }
            })
    }
}
