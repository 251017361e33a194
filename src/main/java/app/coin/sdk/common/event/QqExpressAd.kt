package app.coin.sdk.common.event

/** WeChat authorised the signed-in member [memberId]: the forced login screen binds WeChat to it. */
data class QqExpressAd(val memberId: Long)
