package app.common.event

/** A request on the app's bus told apart by [code] (104: look for apks to remind of), with an optional payload. */
class EventMessage<T> @JvmOverloads constructor(val code: Int, val data: T? = null)
