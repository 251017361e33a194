package app.ads.lib.event

/** Posted on EventBus when the login changes: 0 a new login, 1 new A/B attributes. */
class TtExpressAd(val type: Int)
