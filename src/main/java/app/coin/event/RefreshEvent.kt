package app.coin.event

/** The scratch-card list loaded with cards to open; [refresh] is set when the load was forced. */
class RefreshEvent(val refresh: Boolean)
