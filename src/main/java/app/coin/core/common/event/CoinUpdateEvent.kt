package app.coin.core.common.event

/** Posted when the user's coins may have changed; [from] names the flow that changed them. */
class CoinUpdateEvent(val from: Int)
