/*
 * Holds a member's nickname, avatar, id and barrel count, with the JSON keys given by the
 * SerializedName annotations. The constructor copies its arguments into the mutable properties.
 * equals and hashCode cover all four fields, so instances with equal values match in sets and
 * maps.
 */
package app.signin

import com.google.gson.annotations.SerializedName

class UserInfo(memberId: Long, name: String, avatar: String, barrel: Int) {
    @SerializedName("nickname")
    var nickname: String = ""

    @SerializedName("avatar")
    var avatar: String = ""

    @SerializedName("member_id")
    var memberId: Long = 0

    @SerializedName("barrel")
    var barrel = 0

    init {
        this.memberId = memberId
        nickname = name
        this.avatar = avatar
        this.barrel = barrel
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // The check compares exact classes, so an instance of a subclass never equals a UserInfo.
        if (o == null || javaClass != o.javaClass) return false
        val userInfo = o as UserInfo
        if (memberId != userInfo.memberId) return false
        if (nickname != userInfo.nickname) return false
        return if (avatar != userInfo.avatar) false else barrel == userInfo.barrel
    }

    override fun hashCode(): Int {
        // The fields are folded with multiplier 31 in the same order that equals checks them.
        // Because the properties are var, changing one after inserting the object into a hash set
        // changes its hash.
        var result = memberId.hashCode()
        result = 31 * result + nickname.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + barrel
        return result
    }
}
