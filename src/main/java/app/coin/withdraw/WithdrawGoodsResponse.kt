package app.coin.withdraw

import app.coin.core.account.model.WithdrawItem
import com.google.gson.annotations.SerializedName

/**
 * The answer of /withdraw/goods: the goods, the user's coins, the wallet card entries and the
 * ShanHu task offer. code 1 asks the app to change its login id (/account/changeId).
 */
data class WithdrawGoodsResponse(
    @SerializedName("code") var code: Int = 0,
    @SerializedName("summary") var summary: String? = null,
    @SerializedName("coin") var coin: Long = 0,
    @SerializedName("today_coin") var todayCoin: Long = 0,
    @SerializedName("goods") var goods: List<WithdrawGoodsItem> = emptyList(),
    @SerializedName("wallet") var walletInfo: List<WithdrawItem> = emptyList(),
    @SerializedName("shanhu") var shanhuResult: ShanhuPullResult? = null,
    @SerializedName("config") var config: Config = Config()
) {
    /** How many ShanHu tasks the server offers; the ShanHu SDK starts only when there is one. */
    data class Config(@SerializedName("count") var count: Int = 0)

    fun getTodayCoins(): Long = todayCoin
}
