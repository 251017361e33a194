package ads.dialog.presenter

import app.coin.base.presenter.AdLoadResult
import app.coin.exec.ExecListener
import com.privitro.sdk.IDoNativeAd
import com.privitro.sdk.IDoRewardAd

/** What a scene dialog's host hears from [AdPresenter] and [NoNetWorkPresenter]. */
interface AdLoadListener : ExecListener {
    /** The scene's native ad (null when it failed) for a reward already known to the host. */
    fun onLoadNativeAdSuc(ad: IDoNativeAd?)

    /** The scene's reward, paid by the server, and its native ad (null when it failed). */
    fun onLoadNativeAdSuc(res: AdLoadResult, ad: IDoNativeAd?)

    fun onLoadRewardAdSuc(ad: IDoRewardAd?, index: Int)

    fun onLoadRewardAdFail()

    /** The doubling was paid; [ad] is the video that earned it. */
    fun onRewardAdRewardSuc(res: AdLoadResult, ad: IDoRewardAd?)

    fun onDoFinish()
}
