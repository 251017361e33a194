package app.coin.withdraw

import com.tz.sdk.coral.ad.CoralAD

/** The withdraw page as WithdrawPresenter tells it. */
interface WithdrawView {
    fun onLoadStart()

    fun onLoadEnd()

    fun onLoadSucc(ret: WithdrawGoodsResponse)

    fun onWithDrawSucc(item: WithdrawGoodsItem)

    fun onShanhuPullSuc(coralADs: List<CoralAD>, shanhu: ShanhuPullResult)

    fun onShanhuPullFail()

    fun onShanhuClicked()

    fun onShanhuReward(shanhu: ShanhuPullResult)
}
