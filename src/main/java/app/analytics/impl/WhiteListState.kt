package app.analytics.impl

/** The analytics whitelists at one time: user group, share, percent, page-start and page-stop lists. */
data class WhiteListState<A, B, C, D, E>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E
)
