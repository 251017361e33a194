package lib.coin.app.common.event

/** Posted on the event bus when a reward video of a remind scene is over; AdFlag: an ad was shown. */
data class RemindEvent(val AdFlag: Boolean)
