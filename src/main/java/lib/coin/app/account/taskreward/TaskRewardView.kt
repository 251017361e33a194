package lib.coin.app.account.taskreward

import ad.scene.RewardListener
import ad.scene.RewardResult
import com.privitro.sdk.IDoRewardAd

/**
 * The task reward screen as TaskRewardAdPresenter sees it: the loaded video (or none) and the end
 * of the run. The reward-video callbacks of RewardListener are not used by this screen.
 */
interface TaskRewardView : RewardListener {
    fun onFinish()

    fun onGetEnd(score: Long, ad: IDoRewardAd?, category: String)

    override fun onReward() {}

    override fun onRewardClose(isFinish: Boolean) {}

    override fun onReportSucc(ret: RewardResult) {}

    override fun onReportFailed() {}
}
