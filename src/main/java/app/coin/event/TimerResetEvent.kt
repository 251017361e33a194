package app.coin.event

/** Posted when the video timer drops its reward state and starts a fresh round. */
class TimerResetEvent(val value: Int)
