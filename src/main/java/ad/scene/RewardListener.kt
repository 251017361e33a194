package ad.scene

import app.coin.exec.ExecListener

/**
 * Callbacks of a reward video shown through RewardAdPresenter: rewarded, closed, and whether the
 * reward report to the coin server succeeded.
 */
interface RewardListener : ExecListener {

    fun onReward()

    fun onRewardClose(isFinish: Boolean)

    fun onReportSucc(ret: RewardResult)

    fun onReportFailed()
}
