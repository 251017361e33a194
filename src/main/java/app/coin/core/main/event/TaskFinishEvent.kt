package app.coin.core.main.event

/** Posted when a task is finished: whether the earn tab shows its reward tip, and whether this is the first time. */
class TaskFinishEvent(val rewardShow: Boolean, val firstShow: Boolean)
