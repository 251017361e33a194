/*
 * Gson-mapped pair of amount and coin with value equality. toString uses the label
 * ResRewardEnvelopes.
 */
package app.coin.redpackage

import com.google.gson.annotations.SerializedName

class RewardEnvelope {

    @SerializedName("amount")
    var amount: Long = 0

    @SerializedName("coin")
    var coin: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardEnvelope) return false

        if (amount != other.amount) return false
        if (coin != other.coin) return false

        return true
    }

    override fun hashCode(): Int {
        // The Long amount is folded to an Int by hashCode, then coin is added after multiplying by
        // 31. For example, amount 1 and coin 0 give 31, while amount 0 and coin 1 give 1.
        var result = amount.hashCode()
        result = 31 * result + coin
        return result
    }

    override fun toString(): String {
        return "ResRewardEnvelopes(amount=$amount, coin=$coin)"
    }

}
