package app.coin.withdraw

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import com.tz.sdk.coral.ad.CoralAD

/**
 * One good of the withdraw page (type 1 from the server; the old page's ShanHu task rows are
 * type 1 rows it builds itself around a Coral ad). Prices and cash are in cents.
 */
data class WithdrawGoodsItem(
    @SerializedName("id") var id: Long = 0,
    @SerializedName("name") var name: String = "",
    @SerializedName("res_name") var resName: String? = null,
    @SerializedName("remark_tip") val remarkTip: String? = null,
    @Transient var reward: Int = 0,
    @SerializedName("price") var price: Long = 0,
    @SerializedName("status") var status: Int = 0,
    @SerializedName("category") var category: Int = 0,
    @SerializedName("remarks") var remarks: List<String> = emptyList(),
    @SerializedName("new_user_flag") var newUserFlag: Int? = null,
    @SerializedName("coin") var coin: Long = 0,
    @SerializedName("code") var code: String? = null,
    @SerializedName("type") var type: Int = 0,
    @Transient var adModel: CoralAD? = null
) : MultiItemEntity {
    @SerializedName("cash")
    var cash: Long = 0

    @SerializedName("kind")
    var kind: Int = 0

    @SerializedName("images")
    var images: List<String> = emptyList()

    @SerializedName("selected")
    var selected: Int = 0

    /** The image urls joined by commas, set when the goods list is built. */
    @Transient
    var combined: String = ""

    override val itemType: Int
        get() = type
}
