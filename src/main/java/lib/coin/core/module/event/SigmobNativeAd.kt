package lib.coin.core.module.event

/** Posted on the bus when the sign reminder dialog's OK is pressed ([action] 1). */
class SigmobNativeAd(val action: Int)
