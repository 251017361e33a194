package app.sdk.coin.merge

import ad.scene.RewardResult
import app.coin.exec.ExecListener

/**
 * The merged-ad screen as MergeAdPresenter sees it: the reward came, the report of the watched ad
 * succeeded or failed, or the ad closed ([isReward] true when the screen should end with it).
 */
interface MergeAdView : ExecListener {

    fun onReward()

    fun onReportSucc(ret: RewardResult)

    fun onReportFailed()

    fun onRewardClose(isReward: Boolean)
}
