package app.coin.base.cache

import com.privitro.sdk.IDoNativeAd

/** A native ad loaded ahead for the next scene dialog, which shows it instead of loading one. */
object NativeAdCache {
    var ad: IDoNativeAd? = null
}
