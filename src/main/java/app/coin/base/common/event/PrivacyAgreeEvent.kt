package app.coin.base.common.event

/** The user answered the privacy consent. */
class PrivacyAgreeEvent(val agreed: Boolean)
