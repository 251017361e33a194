package app.coin.event

/** The red package changed state: [state] 1 once its reward was claimed. */
class RedPackageEvent(val state: Int)
