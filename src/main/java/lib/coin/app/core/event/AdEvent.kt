package lib.coin.app.core.event

/**
 * Posted on the EventBus when a coin result is shown ([reward] true) or closed (false); [value]
 * names the scene, e.g. "coin_result".
 */
data class AdEvent(val reward: Boolean, val value: String)
