/*
 * Binds the presenter base to SceneAdListener, so subclasses can call its callbacks.
 */
package ad.scene

import app.coin.exec.BasePresenter

abstract class SceneBasePresenter : BasePresenter<SceneAdListener>()
