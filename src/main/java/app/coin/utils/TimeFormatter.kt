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

        /** Coins as yuan (100 coins a yuan, as the red package pays), cut, not rounded, to 2 decimals. */
        @JvmStatic
        fun truncateToTwoDecimals(coins: Long): String =
            java.math.BigDecimal.valueOf(coins).divide(java.math.BigDecimal(100), 2, java.math.RoundingMode.DOWN).toPlainString()
    }
}
