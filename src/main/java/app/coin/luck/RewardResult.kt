package app.coin.luck

import com.google.gson.annotations.SerializedName

/**
 * What a scratch card paid (/scratch/reward): the coins and the prize's name.
 */
data class RewardResult(
    @SerializedName("amount") val amount: Long,
    @SerializedName("name") val name: String?
) {
    /** The coins won, as the success dialog names them. */
    val rewardCoin: Long get() = amount
}
