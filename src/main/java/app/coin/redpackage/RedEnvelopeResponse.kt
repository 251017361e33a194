/*
 * Gson-mapped reward state with value equality over all five fields. toString prints the JSON key
 * names under the label RespRedEnvelopes.
 */
package app.coin.redpackage

import com.google.gson.annotations.SerializedName

class RedEnvelopeResponse {

    @SerializedName("reward_coin")
    var rewardCoin: Long = 0L

    @SerializedName("reward_cash")
    var rewardCash: Int = 0

    @SerializedName("current_progress") // 进度条
    var currentProgress: String? = null

    @SerializedName("remain_times") // 剩余次数
    var remainTimes: Int = 0

    @SerializedName("count_down") // 倒计时
    var countDown: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RedEnvelopeResponse) return false

        if (rewardCoin != other.rewardCoin) return false
        if (rewardCash != other.rewardCash) return false
        if (currentProgress != other.currentProgress) return false
        if (remainTimes != other.remainTimes) return false
        if (countDown != other.countDown) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines fields in the same order that equals compares them; each step multiplies the
        // running value by 31, so swapping values between fields changes the hash.
        var result = rewardCoin.hashCode()
        result = 31 * result + rewardCash
        // A null progress contributes 0, in line with equals treating two nulls as equal.
        result = 31 * result + (currentProgress?.hashCode() ?: 0)
        result = 31 * result + remainTimes
        result = 31 * result + countDown.hashCode()
        return result
    }

    override fun toString(): String =
            "RespRedEnvelopes(reward_coin=$rewardCoin, reward_cash=$rewardCash, current_progress=$currentProgress, remain_times=$remainTimes, count_down=$countDown)"

}
