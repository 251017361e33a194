package app.coin.utils

/**
 * Text forms of durations for the coin screens.
 */
class TimeFormatter {
    companion object {
        val instance = TimeFormatter()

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

        /** Coins as yuan (100 coins a yuan) with two decimals, cut rather than rounded. */
        @JvmStatic
        fun formatWan(coins: Long): String {
            val cents = coins.coerceAtLeast(0)
            return String.format("%d.%02d", cents / 100, cents % 100)
        }
    }
}
