package app.coin.base.presenter

/** A scene's reward as the coin server paid it; [adUnitId] is the doubling video's index. */
class AdLoadResult(val amount: Int = 0, val adUnitId: Int = 0)
