package app.common.event

/** A status change told on the bus: [type] names it, [value] carries it. */
class StatusEvent(val type: Int, val value: Int)
