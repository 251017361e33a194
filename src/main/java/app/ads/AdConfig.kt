package app.ads

/** The ad placements the coin side loads: reward video, native and interstitial. */
data class AdConfig(
    val reward: String = "",
    val native: String = "",
    val interstitial: String = ""
)
