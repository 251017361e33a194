package app.coin.luck

import com.google.gson.annotations.SerializedName

/**
 * One scratch card as /scratch/detail sends it: its title and picture, the prizes under the big
 * and the small scratch area, the account's coins once the card is paid, and how it is paid
 * (reward mode 0: the amount below is the result; any other mode: /scratch/reward pays it).
 */
data class AppConfig(
    @SerializedName("title") val title: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("coins") val coins: Long,
    @SerializedName("small_coins") val smallCoins: Long,
    @SerializedName("total_coin") val totalCoin: Long,
    @SerializedName("reward_mode") val rewardMode: Int,
    @SerializedName("reward_amount") val rewardAmount: Long,
    @SerializedName("reward_name") val rewardName: String?
)
