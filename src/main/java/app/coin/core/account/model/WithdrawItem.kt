package app.coin.core.account.model

import com.google.gson.annotations.SerializedName

/** One entry of the wallet card: its coins and the line shown with them. */
class WithdrawItem {
    @SerializedName("tip")
    var tip: String? = null

    @SerializedName("coin")
    var coin: Long = 0
}
