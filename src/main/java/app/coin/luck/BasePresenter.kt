package app.coin.luck

import app.coin.core.luck.LuckDetailView

/**
 * Base of the scratch-card page's presenter: its view is the card page (LuckDetailView).
 */
abstract class BasePresenter : app.coin.exec.BasePresenter<LuckDetailView>()
