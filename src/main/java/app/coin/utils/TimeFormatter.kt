package app.coin.utils

/**
 * Text forms of durations for the coin screens.
 */
class TimeFormatter {
    /** The same as the companion's [Companion.truncateToTwoDecimals]. */
    fun truncateToTwoDecimals(coin: Long): String = Companion.truncateToTwoDecimals(coin)

    companion object {
        val instance = TimeFormatter()

        /** Coins as yuan (100 coins a yuan), cut, not rounded, to two decimals: 12345 -> "123.45". */
        fun truncateToTwoDecimals(coin: Long): String {
            val sign = if (coin < 0) "-" else ""
            val abs = Math.abs(coin)
            return String.format("%s%d.%02d", sign, abs / 100, abs % 100)
        }

        /** Seconds as "mm:ss", or "h:mm:ss" from one hour on. */
        @JvmStatic
        fun formatDurationColon(seconds: Long): String {
            val s = if (seconds < 0) 0 else seconds
            val hours = s / 3600
            val minutes = s % 3600 / 60
            val secs = s % 60
            return if (hours > 0) {
                String.format("%d:%02d:%02d", hours, minutes, secs)
            } else {
                String.format("%02d:%02d", minutes, secs)
            }
        }
    }
}
