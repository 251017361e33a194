package app.coin.withdraw

import com.google.gson.annotations.SerializedName

/** The answer of /account/changeId: the login key and member id to log in with from now on. */
data class ChangeIdResponse(
    @SerializedName("new_login_key") var newLoginKey: String? = null,
    @SerializedName("new_member_id") var newMemberId: Long = 0
)
