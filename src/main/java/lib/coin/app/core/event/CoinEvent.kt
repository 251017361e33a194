package lib.coin.app.core.event

/**
 * Posted on the EventBus when the coin balance changed; [type] says what paid it (14: luck ad).
 */
data class CoinEvent(val type: Int)
