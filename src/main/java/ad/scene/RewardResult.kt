package ad.scene

import com.google.gson.annotations.SerializedName

/** The server's answer to a reward report on `/incentive/reward`: the coins paid for the ad. */
class RewardResult {

    @SerializedName("coin")
    var coin: Long = 0

    @SerializedName("amount")
    var amount: Long = 0

    /** The coins this report added to the balance. */
    fun areaDelta(): Long = coin

    override fun toString(): String = "RewardResult(coin=$coin, amount=$amount)"
}
