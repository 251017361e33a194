package app.coin.core.util.text

/** Text helpers of the coin pages. */
object TextUtil {
    /** A user's name as others may see it: its first character, the rest masked ("张**"). */
    @JvmStatic
    fun simpleName(name: String?): String {
        if (name.isNullOrEmpty()) return "**"
        return name.substring(0, name.offsetByCodePoints(0, 1)) + "**"
    }
}
