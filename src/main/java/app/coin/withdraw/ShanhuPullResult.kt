package app.coin.withdraw

import com.google.gson.annotations.SerializedName

/** The ShanHu task offer of the withdraw page: how many tasks, the most ads shown, the coins one pays. */
data class ShanhuPullResult(
    @SerializedName("ad_count") var adCount: Int = 0,
    @SerializedName("max_ad_count") var maxAdCount: Int = 0,
    @SerializedName("coin") var coin: Int = 0
)
