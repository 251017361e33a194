/*
 * Callback contract through which a presenter hands over a loaded native ad, which may be null.
 */
package app.coin.redpackage

import app.coin.exec.ExecListener
import com.privitro.sdk.IDoNativeAd

interface NativeAdView : ExecListener {
    fun onLoadNativeAdSuc(ad:IDoNativeAd?)
}
