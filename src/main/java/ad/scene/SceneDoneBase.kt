/*
 * Presenter base bound to SceneDoneListener, for presenters that report completion.
 */
package ad.scene

import app.coin.exec.BasePresenter

abstract class SceneDoneBase : BasePresenter<SceneDoneListener>()
