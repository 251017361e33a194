package app.coin.core.luck

import app.coin.exec.ExecListener
import app.coin.luck.AppConfig
import app.coin.luck.RewardResult
import com.privitro.sdk.IDoRewardAd

/**
 * The scratch-card page as its presenter (LuckDetailPresenter) tells it: the card loaded, the
 * prize paid or refused, the doubled prize paid or not, and the page to close.
 */
interface LuckDetailView : ExecListener {
    fun onLoadSucc(ret: AppConfig)
    fun onRewardGet(ret: AppConfig, res: RewardResult)
    fun onRewardFail()
    fun onDoubleSucc(ret: AppConfig, res: RewardResult, ad: IDoRewardAd)
    fun onDoubleFail()
    fun onFinish()
}
