package lib.coin.core.module.event

/** Posted on the bus when the user turns the sign reminder's notification box on or off. */
class NewsManager(val enabled: Boolean)
