package app.ads.core.module.shanhu

import app.coin.exec.BasePresenter

/**
 * Presenter of a ShanHu task dialog; the ad itself is bound by its ADContainer.
 */
class ShanhuTaskPresenter : BasePresenter<ShanhuTaskView>()
