package app.coin.sdk

import app.ads.LoginManager

/** The signed-in member, as the per-member caches key it (0 when nobody is signed in). */
object NewsManager {
    val memberId: Long get() = LoginManager.getMemberId()
}
