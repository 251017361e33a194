package app.sdk.coin.base.event

/** The guide dialog's reward button was pressed. */
class GuideRewardEvent(val reward: Boolean)
