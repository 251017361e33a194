package lib.coin.app.core.error

/**
 * No ad to show: the load failed, timed out or the loaded ad would not show.
 */
class AdException : Exception()
