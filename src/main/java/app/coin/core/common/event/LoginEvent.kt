package app.coin.core.common.event

/** The WeChat authorisation came back: [value] is its error code, 0 when the user agreed. */
class LoginEvent(val value: Int)
