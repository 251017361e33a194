package app.coin.redpackage

import app.coin.exec.ExecListener
import com.privitro.sdk.IDoRewardAd

/**
 * Callbacks for loading and updating progress, showing the reward ad, claiming the reward and the
 * countdown.
 */
interface RewardCallback : ExecListener {

    fun onLoadProgressSuc(result: RedEnvelopeResponse)
    fun onLoadProgressFail()
    fun onLoadRewardAdSuc(iRewardAd: IDoRewardAd?)
    fun onUpdateProgressSuc(result: RedEnvelopeResponse)
    fun onUpdateProgressFail()
    fun onRewardSuc(result: RewardEnvelope)
    fun onRewardFail()
    fun onCountDown(format: String)

    fun onCountDownFinish()

}
