package app.coin.event

/** A task reward was paid: screens showing rewards refresh. [type] 1 is a task reward video. */
class RewardRefreshEvent(val type: Int)
